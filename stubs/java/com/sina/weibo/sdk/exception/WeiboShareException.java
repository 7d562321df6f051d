// Plain stand-in for the Weibo share SDK's WeiboShareException (service that cannot run here).
package com.sina.weibo.sdk.exception;

public class WeiboShareException extends RuntimeException {

    public WeiboShareException(String message) {
        super(message);
    }
}
