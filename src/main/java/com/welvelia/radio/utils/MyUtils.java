/*
 * Wraps Bitmap.createScaledBitmap; filter true smooths the scaled image, false samples pixels
 * without smoothing.
 */
package com.welvelia.radio.utils;

import android.graphics.Bitmap;

public class MyUtils {

	/**
	 * A copy of the bitmap at the given size; a null bitmap throws NullPointerException.
	 */
	public static Bitmap rescaledBitmap(Bitmap bitmap, int width, int height, boolean filter) {
		return Bitmap.createScaledBitmap(bitmap, width, height, filter);
	}
}
