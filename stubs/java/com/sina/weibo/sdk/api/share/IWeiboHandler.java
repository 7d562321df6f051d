// Plain stand-in for the Weibo share SDK's IWeiboHandler (service that cannot run here).
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
