/*
 * Builds Universal Image Loader options that show one placeholder resource while loading, for
 * empty URIs and on failure. The images are cached in memory and on disk, and EXIF orientation is
 * applied. The two factories differ only in scale type: one fixes EXACTLY and the other uses the
 * caller's choice. Every call builds a new options object.
 */
package com.android.zalletix.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * UniversalImageLoader配置工厂
 */
public class DisplayOptionsFactory {

    public static DisplayImageOptions createDisplayOptions(int imageRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(imageRes)
                .showImageForEmptyUri(imageRes)
                .showImageOnFail(imageRes)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        return options;
    }


    public static DisplayImageOptions createDisplayOptionsWithScale(int imageRes, ImageScaleType scaleType) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(imageRes)
                .showImageForEmptyUri(imageRes)
                .showImageOnFail(imageRes)
                .cacheInMemory(true)
                .imageScaleType(scaleType)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        return options;
    }

}
