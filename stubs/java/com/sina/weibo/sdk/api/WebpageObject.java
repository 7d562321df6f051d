// Plain stand-in for the Weibo share SDK's WebpageObject (service that cannot run here).
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {

    public String defaultText;
}
