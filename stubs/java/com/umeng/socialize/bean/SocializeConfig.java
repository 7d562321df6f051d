// Plain stand-in for Umeng share's SocializeConfig (service that cannot run here).
package com.umeng.socialize.bean;

public class SocializeConfig {

    private boolean showToast = true;

    /** No share-state toasts from the SDK. */
    public void closeToast() {
        showToast = false;
    }
}
