// Plain stand-in for the Weibo share SDK's WeiboMultiMessage (service that cannot run here).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
