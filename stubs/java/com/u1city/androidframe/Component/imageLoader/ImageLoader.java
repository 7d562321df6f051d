// Small working replacement for the maker's androidframe image loader, over Glide 3 (not served).
package com.u1city.androidframe.Component.imageLoader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Loads the url into the view. */
    public void display(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /** Loads the url into the view, showing the placeholder while loading and on failure. */
    public void load(String url, int placeholderRes, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /** As load, and the listener hears the result (returning true, it sets the image itself). */
    public void loadImage(String url, int placeholderRes, ImageView imageView,
                          RequestListener<String, GlideDrawable> listener) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).error(placeholderRes)
                .listener(listener).into(imageView);
    }
}
