package com.android.zalletix.util;

import android.content.Context;

import java.io.File;

/**
 * Folders of the app's files.
 */
public class FileUtil {

	/**
	 * The app's folder on the external storage (the internal files folder when there is none),
	 * ending in a separator; the map keeps its offline data there.
	 */
	public static String getSdcardDir(Context context) {
		// This is null when shared storage is unavailable.
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		// The trailing separator lets callers append a file name directly.
		return dir.getAbsolutePath() + File.separator;
	}
}
