package com.bridavio.share;

import android.content.Context;

import com.welvelia.radio.utils.MySharedPreferencesHelper;

/**
 * The texts the share buttons send; the news row that is shared sets status and twitterstatus.
 */
public class ShareConstants {

	public static String emailSubject = "";
	public static String status = "";
	public static String twitterstatus = "";

	public static boolean isOnline(Context con) {
		return MySharedPreferencesHelper.isOnline(con);
	}
}
