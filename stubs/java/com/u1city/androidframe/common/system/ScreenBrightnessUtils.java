// Small working replacement for the maker's screen brightness helper (not served).
package com.u1city.androidframe.common.system;

import android.app.Activity;
import android.view.WindowManager;

/** Brightness of one activity's window, 0..255; -1 means the window follows the system setting. */
public class ScreenBrightnessUtils {

    public static int getBrightness(Activity activity) {
        float value = activity.getWindow().getAttributes().screenBrightness;
        return value < 0 ? -1 : Math.round(value * 255);
    }

    /** Sets the window's brightness (0..255); a negative value gives it back to the system setting. */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness < 0
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : Math.min(brightness, 255) / 255f;
        activity.getWindow().setAttributes(params);
    }
}
