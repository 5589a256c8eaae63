/*
 * Opens, hands ShareConstants.twitterstatus to DroidBDFB.share for its package, and finishes,
 * showing a toast when that app is not installed.
 */
package com.bridavio.share;

import android.app.Activity;
import android.os.Bundle;

/**
 * Twitter share: hands ShareConstants.twitterstatus to the Twitter app and closes. No sign-in is
 * done here.
 */
public class MyTwitter extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DroidBDFB.share(this, "com.twitter.android", ShareConstants.twitterstatus);
	}
}
