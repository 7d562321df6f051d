// Small working replacement for the maker's framework class com.u1city.module.util.ImageUtil (not served).
package com.u1city.module.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Encoded image bytes back to a bitmap; null for no bytes. */
public class ImageUtil {

    public static Bitmap bytesToBitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
