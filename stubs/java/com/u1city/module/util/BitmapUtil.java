// Small working replacement for the maker's framework class com.u1city.module.util.BitmapUtil (not served).
package com.u1city.module.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** A bitmap as JPEG bytes (for upload). */
public class BitmapUtil {

    public static byte[] compress(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
