// Small working replacement for AndroidUtilCode's BarUtils (not served in a support-library version).
package com.blankj.utilcode.util;

import android.content.res.Resources;
import android.util.TypedValue;

import app.zalletix.App;

public final class BarUtils {

    private BarUtils() {
    }

    /** Height of the system status bar in pixels. */
    public static int getStatusBarHeight() {
        Resources res = App.getContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }

    /** Height of the action bar of the application's theme in pixels, 0 if the theme has none. */
    public static int getActionBarHeight() {
        TypedValue tv = new TypedValue();
        if (App.getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, App.getContext().getResources().getDisplayMetrics());
        }
        return 0;
    }
}
