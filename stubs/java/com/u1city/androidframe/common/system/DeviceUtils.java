// Small working replacement for the maker's device info helper (not served).
package com.u1city.androidframe.common.system;

import android.os.Build;
import android.provider.Settings;

import app.zalletix.App;

public class DeviceUtils {

    /** The device's Android id ("" when it has none). */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The device's model name. */
    public static String getDeviceType() {
        return Build.MODEL;
    }
}
