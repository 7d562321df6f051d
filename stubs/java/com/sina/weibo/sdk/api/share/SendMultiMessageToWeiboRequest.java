// Plain stand-in for the Weibo share SDK's SendMultiMessageToWeiboRequest (service that cannot run here).
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {

    public WeiboMultiMessage multiMessage;
}
