// Small working replacement for the maker's image url helper (not served).
package com.u1city.androidframe.common.image;

import android.content.Context;

public class ImageUrlUtils {

    /** The url of the image scaled to size x size px: the "_<w>x<h>q90.jpg" suffix the app's image urls take. */
    public static String getSizedUrl(Context context, String url, int size) {
        if (url == null || url.length() == 0 || size <= 0) {
            return url;
        }
        return url + "_" + size + "x" + size + "q90.jpg";
    }
}
