/*
 * Each call starts a thread that checks a static cache shared by all instances, downloads on a
 * miss, stores the bitmap and posts it to the ImageView on the main thread.
 */
package com.welvelia.radio.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.HashMap;

/**
 * Downloads images off the UI thread and keeps each bitmap, so a URL is fetched only once.
 */
public class CacheImageDownloader {

	private static final HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public void download(final String url, final ImageView imageView) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap;
				// HashMap is not thread-safe, so every read and write from the download threads
				// holds its lock.
				synchronized (cache) {
					bitmap = cache.get(url);
				}
				if (bitmap == null) {
					bitmap = ImageDownload.DownloadImage(url);
					if (bitmap == null) {
						// A failed download caches nothing, so the next request for that URL tries
						// again, and the view keeps its old image.
						return;
					}
					synchronized (cache) {
						cache.put(url, bitmap);
					}
				}
				final Bitmap image = bitmap;
				// ImageViews may be changed only on the main thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						imageView.setImageBitmap(image);
					}
				});
			}
		}).start();
	}
}
