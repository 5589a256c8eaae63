/*
 * Holds a private static Vector of GetLyricResult objects, filled one at a time and read by
 * position or whole.
 */
package com.bridavio.holder;

import com.bridavio.model.GetLyricResult;

import java.util.Vector;

public class AllGetLyricResult {

	private static Vector<GetLyricResult> allGetLyricResult = new Vector<GetLyricResult>();

	public static Vector<GetLyricResult> getAllGetLyricResult() {
		return allGetLyricResult;
	}

	public static void setAllGetLyricResult(
			Vector<GetLyricResult> allGetLyricResult) {
		AllGetLyricResult.allGetLyricResult = allGetLyricResult;
	}

	/**
	 * elementAt throws ArrayIndexOutOfBoundsException when pos is outside 0 to size-1.
	 */
	public static GetLyricResult getGetLyricResult(int pos) {
		return allGetLyricResult.elementAt(pos);
	}

	/**
	 * Appends to the current vector rather than replacing it.
	 */
	public static void setGetLyricResult(GetLyricResult GetLyricResult) {
		AllGetLyricResult.allGetLyricResult.addElement(GetLyricResult);
	}

	public static void removeall() {
		AllGetLyricResult.allGetLyricResult.removeAllElements();
	}

}
