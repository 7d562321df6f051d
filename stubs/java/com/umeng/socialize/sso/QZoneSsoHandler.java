// Plain stand-in for Umeng share's QZoneSsoHandler (service that cannot run here): the QZone
// platform cannot be reached, so adding it to the SDK adds nothing.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler {

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }

    public void addToSocialSDK() {
    }
}
