/*
 * Keeps a shared static Vector of RecentTrack objects, built up one track at a time or replaced
 * whole.
 */
package com.bridavio.holder;

import com.bridavio.model.RecentTrack;

import java.util.Vector;

public class AllRecentTrack {

	public static Vector<RecentTrack> allrecenttrack= new Vector<RecentTrack>();

	public static Vector<RecentTrack> getAllrecenttrack() {
		return allrecenttrack;
	}

	/**
	 * Swaps the reference; vectors returned earlier by getAllrecenttrack stay as they were.
	 */
	public static void setAllrecenttrack(Vector<RecentTrack> allrecenttrack) {
		AllRecentTrack.allrecenttrack = allrecenttrack;
	}
	
	public static void removeAll() {
		AllRecentTrack.allrecenttrack.removeAllElements();
	}

	public static void addOneRecentTrack(RecentTrack onetrack) {
		 allrecenttrack.addElement(onetrack);
	}
}
