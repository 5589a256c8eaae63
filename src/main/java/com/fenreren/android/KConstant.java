/*
 * Shared mutable state for the current and next track, the purchase link, a 200 by 200 size and
 * which screen is active, kept in public static fields so any class can read or overwrite them
 * without an instance.
 */
package com.fenreren.android;

public class KConstant {
	
	
	public static String songIdUpdated="";
	public static String currentsong="";
	public static String currentartist="";
	public static String currentalbum="";
	public static String currentimageurl="";
	public static String starttime="";
	
	public static String nextsong="";
	public static String nextartist="";
	public static String nextalbum="";
	
	public static String currentbuycdurl="";
	
	public static int width = 200;
	public static int height = 200;
	
	public static boolean activeradioscreen = false;
	public static boolean activechartscreen = false;

}
