// Small working replacement for the maker's file manager (not served).
package com.u1city.androidframe.common.file;

import android.content.Context;

import java.io.File;

public class FileManager {

    /**
     * The file named by the config, in a folder of the app's cache kept for its type
     * (external cache when there is one, so other apps can read shared images).
     * The folder is made; the file itself is not.
     */
    public static File getFile(Context context, FileConfig config) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, String.valueOf(config.getType()));
        dir.mkdirs();
        return new File(dir, config.getFileName());
    }
}
