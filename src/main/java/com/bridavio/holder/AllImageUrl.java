/*
 * Holds the shared ImageUrl list that ImageUrlParser.connect clears and refills with a single
 * entry.
 */
package com.bridavio.holder;

import com.bridavio.model.ImageUrl;

import java.util.Vector;

public class AllImageUrl {

	public static Vector<ImageUrl> allImageUrl= new Vector<ImageUrl>();

	public static Vector<ImageUrl> getAllImageUrl() {
		return allImageUrl;
	}

	public static void setAllImageUrl(Vector<ImageUrl> allImageUrl) {
		AllImageUrl.allImageUrl = allImageUrl;
	}
	
	/**
	 * Throws ArrayIndexOutOfBoundsException for a position outside the list, e.g. pos 0 on an
	 * empty one.
	 */
	public static ImageUrl getImageUrl(int pos) {
		return allImageUrl.elementAt(pos);
	}

	public static void setImageUrl(ImageUrl _allImageUrl) {
		AllImageUrl.allImageUrl.addElement(_allImageUrl);
	}
	public static void removeAll() {
		AllImageUrl.allImageUrl.removeAllElements();
	}
	
	
	
}
