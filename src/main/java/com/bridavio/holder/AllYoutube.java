/*
 * Keeps a shared static Vector of Youtube objects, readable whole or by position.
 */
package com.bridavio.holder;

import com.bridavio.model.Youtube;

import java.util.Vector;

public class AllYoutube {

	public static Vector<Youtube> allyoutube = new Vector<Youtube>();

	public static Vector<Youtube> getAllyoutube() {
		return allyoutube;
	}

	public static void setAllyoutube(Vector<Youtube> allyoutube) {
		AllYoutube.allyoutube = allyoutube;
	}
	
	public static void removeAll() {
		AllYoutube.allyoutube.removeAllElements();
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException when pos is outside the vector.
	 */
	public static Youtube getOneYoutube(int pos) {
		return allyoutube.elementAt(pos);
	}
}
