/*
 * Caches bitmaps in a SparseArray keyed by position 0..size-1. Removing one shifts every later
 * entry down one key, so the keys stay contiguous.
 */
package com.android.zalletix.util;

import android.graphics.Bitmap;
import android.util.SparseArray;

public class BitmapSparseCache {

	private SparseArray<Bitmap> bitmaps = new SparseArray<Bitmap>();

	public void putBitmap(int i, Bitmap b) {
		bitmaps.put(i, b);
	}

	public void removeBitmap(int i) {
		int length = bitmaps.size();
		bitmaps.remove(i);
		// For keys 0,1,2 with i=1, key 1 takes bitmap 2 and then key 2 is dropped.
		for (int j = i; length - 1 > j; j++) {
			bitmaps.put(j, bitmaps.get(j + 1));
		}

		if (length - 1 > i) {
			bitmaps.remove(length - 1);
		}
	}

	public int getCount() {
		return bitmaps.size();
	}

	public Bitmap getBitmap(int index) {
		return bitmaps.get(index);
	}

}
