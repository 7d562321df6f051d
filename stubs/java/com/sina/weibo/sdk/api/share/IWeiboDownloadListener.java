// Plain stand-in for the Weibo share SDK's IWeiboDownloadListener (service that cannot run here).
package com.sina.weibo.sdk.api.share;

public interface IWeiboDownloadListener {

    void onCancel();
}
