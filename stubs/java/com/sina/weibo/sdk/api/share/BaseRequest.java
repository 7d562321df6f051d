// Plain stand-in for the Weibo share SDK's BaseRequest (service that cannot run here).
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {

    public String transaction;
}
