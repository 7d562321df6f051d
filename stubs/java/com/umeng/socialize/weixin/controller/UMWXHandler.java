// Plain stand-in for Umeng share's UMWXHandler (service that cannot run here): WeChat cannot be
// reached, so adding it to the SDK adds nothing.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {

    private boolean toCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    /** Targets Moments instead of a chat. */
    public UMWXHandler setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
        return this;
    }

    public void addToSocialSDK() {
    }
}
