// Small working replacement for the maker's framework class com.u1city.module.common.ImageLoader (not served).
package com.u1city.module.common;

import android.widget.ImageView;

/** Loads an image URL into a view through Universal Image Loader (initialised by the App). */
public class ImageLoader {

    public void load(String url, ImageView view) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view);
    }
}
