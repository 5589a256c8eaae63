/*
 * Public fields default to "" and a null bitmap, so only the bitmap can be null before it is set.
 */
package com.bridavio.model;

import android.graphics.Bitmap;

/**
 * One news row; bitmap is filled in after its image is downloaded.
 */
public class RSSItem {

	public Bitmap bitmap = null;
	public String imagelink = "";
	public String title = "";
	public String date = "";
	public String description = "";

	public String getImagelink() {
		return imagelink;
	}
}
