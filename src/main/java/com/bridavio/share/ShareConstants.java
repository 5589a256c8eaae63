/*
 * Inherits Constant's share texts as statics, and adds a second text and a network check that
 * delegates to MySharedPreferencesHelper.
 */
package com.bridavio.share;

import android.content.Context;

import com.welvelia.radio.utils.Constant;
import com.welvelia.radio.utils.MySharedPreferencesHelper;

/**
 * The texts the share buttons send: emailSubject and status are Constant's; the news row that is
 * shared sets status and twitterstatus.
 */
public class ShareConstants extends Constant {

	/**
	 * Copied once when the class loads; a later change to status does not carry over, so
	 * twitterstatus has to be set on its own.
	 */
	public static String twitterstatus = status;

	public static boolean isOnline(Context con) {
		return MySharedPreferencesHelper.isOnline(con);
	}
}
