// Plain stand-in for the Weibo share SDK's ImageObject (service that cannot run here).
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {

    public byte[] imageData;

    public final void setImageObject(Bitmap bitmap) {
        imageData = jpeg(bitmap);
    }
}
