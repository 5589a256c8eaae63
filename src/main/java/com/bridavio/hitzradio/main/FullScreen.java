/*
 * Hides an activity's title and status bars; it must run before setContentView, as
 * ImageFullScreenActivity calls it.
 */
package com.bridavio.hitzradio.main;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class FullScreen {

	public static void makeFullScreen(Activity con) {

		con.requestWindowFeature(Window.FEATURE_NO_TITLE);
		con.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

}
