/*
 * Opens the URL through ImageUrlParser.getUrlData and decodes the stream into a Bitmap, turning
 * any failure into null.
 */
package com.welvelia.radio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.bridavio.holder.ImageUrlParser;

import java.io.InputStream;

public class ImageDownload {

	/**
	 * Fetches the image at the URL; returns null when the download or the decoding fails.
	 */
	public static Bitmap DownloadImage(String url) {
		try {
			InputStream in = ImageUrlParser.getUrlData(url);
			try {
				// decodeStream itself returns null for data it cannot decode, so null can come
				// from here as well as from the catch.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.w("image download failed", "" + url);
			return null;
		}
	}
}
