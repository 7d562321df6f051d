// Small working replacement for AndroidUtilCode's SizeUtils (not served in a support-library version).
package com.blankj.utilcode.util;

public final class SizeUtils {

    private SizeUtils() {
    }

    /** dp to pixels with the application's display density, rounded. */
    public static int dp2px(float dpValue) {
        float scale = app.zalletix.App.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
