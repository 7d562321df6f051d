// Plain stand-in for the Weibo share SDK's SendMessageToWeiboRequest (service that cannot run here).
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {

    public WeiboMessage message;
}
