/*
 * Holds app-wide static values: fixed text strings and one lyric result shared through getLyric
 * and setLyric, which stays null until setLyric is called.
 */
package com.welvelia.radio.utils;

import com.bridavio.model.GetLyricResult;

public class Constant {
	public static String emailSubject = "I am subject";
	public static String status = "Hello, I am from android app";
	public static String fID = "YOUR_FACEBOOK_ID";
	private static GetLyricResult lyric = null;
	

	/**
	 * @return the lyric
	 */
	public static GetLyricResult getLyric() {
		return lyric;
	}
	/**
	 * @param lyric the lyric to set
	 */
	public static void setLyric(GetLyricResult lyric) {
		Constant.lyric = lyric;
	}
	public Constant() {
		super();
	}
	
}
