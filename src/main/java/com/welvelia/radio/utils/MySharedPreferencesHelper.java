/*
 * Checks connectivity through the platform's ConnectivityManager.
 */
package com.welvelia.radio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MySharedPreferencesHelper {

	/**
	 * True when the device has a connected network.
	 */
	public static boolean isOnline(Context con) {
		ConnectivityManager cm = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active, which counts as offline.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
