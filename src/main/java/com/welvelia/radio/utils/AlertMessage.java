/*
 * Builds and shows a one-button alert dialog; callers on background threads post to the UI thread
 * before calling it.
 */
package com.welvelia.radio.utils;

import android.app.AlertDialog;
import android.content.Context;

public class AlertMessage {

	/**
	 * Shows a dialog with the title, the message and one OK button that closes it.
	 */
	public static void showMessage(Context con, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(con);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK", null);
		builder.show();
	}
}
