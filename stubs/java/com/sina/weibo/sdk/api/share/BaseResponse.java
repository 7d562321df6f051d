// Plain stand-in for the Weibo share SDK's BaseResponse (service that cannot run here).
package com.sina.weibo.sdk.api.share;

public abstract class BaseResponse {

    public int errCode;
    public String errMsg;
}
