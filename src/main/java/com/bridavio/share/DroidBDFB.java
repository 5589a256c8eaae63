/*
 * Sends a text through an ACTION_SEND intent limited to one package, then closes the activity at
 * once. MyTwitter reuses the same static share method with another package and text.
 */
package com.bridavio.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Facebook share: hands ShareConstants.status to the Facebook app and closes. No sign-in is done
 * here; the Facebook app posts the text itself.
 */
public class DroidBDFB extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		share(this, "com.facebook.katana", ShareConstants.status);
	}

	/**
	 * Sends the text to the app of the given package, or shows a toast when it is not installed,
	 * then finishes the activity.
	 */
	static void share(Activity activity, String appPackage, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// Limiting the intent to the package skips the chooser; when that app is missing,
		// startActivity throws ActivityNotFoundException instead.
		intent.setPackage(appPackage);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "No app to share with", Toast.LENGTH_SHORT).show();
		}
		// Runs whether or not the send started, so this activity never stays on screen.
		activity.finish();
	}
}
