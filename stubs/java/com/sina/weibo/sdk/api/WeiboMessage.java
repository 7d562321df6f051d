// Plain stand-in for the Weibo share SDK's WeiboMessage (service that cannot run here).
package com.sina.weibo.sdk.api;

public class WeiboMessage {

    public BaseMediaObject mediaObject;
}
