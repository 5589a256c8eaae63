package com.bridavio.hitzradio.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;

import com.welvelia.radio.utils.AlertMessage;
import com.welvelia.radio.utils.ImageDownload;
import com.welvelia.radio.utils.MySharedPreferencesHelper;
import com.bridavio.kpopl.R;

/**
 * Splash background, then after 2 s a downloaded banner, then after 3 s more the player. Offline
 * at start, only the alert appears and nothing moves on.
 */
public class SplashActivity extends Activity {

	private final Handler mHandler = new Handler();
	private final Handler nHandler = new Handler();
	private Drawable backgroundDrawable = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		backgroundDrawable = getResources()
				.getDrawable(R.drawable.bgsplashsceen);
		backgroundDrawable.setDither(true);

		// No setContentView is called, so the background goes on the window's content root.
		findViewById(android.R.id.content).setBackgroundDrawable(
				backgroundDrawable);

		if (MySharedPreferencesHelper.isOnline(this)) {
			// The runnable field is already assigned here, because field initializers run before
			// onCreate.
			mHandler.postDelayed(mPendingLauncherRunnable, 2000);
		} else {
			AlertMessage.showMessage(this, "No Internet",
					"Please check your internet connection");
		}

	}

	// shows the downloaded banner, then opens the player a few seconds later
	private final Runnable mPendingLauncherRunnable = new Runnable() {
		public void run() {
			if (MySharedPreferencesHelper.isOnline(SplashActivity.this)) {

				// The banner is downloaded off the UI thread, then shown on it.
				new Thread(new Runnable() {
					public void run() {
						final Bitmap b = ImageDownload
								.DownloadImage("http://www.radio-app.example/androidapp/images/addbanner.png");
						runOnUiThread(new Runnable() {
							public void run() {
								Drawable d = new BitmapDrawable(SplashActivity.this
										.getResources(), b);
								backgroundDrawable = d;
								backgroundDrawable.setDither(true);

								findViewById(android.R.id.content).setBackgroundDrawable(
										backgroundDrawable);
								// Left by Back during the download, the player is not started.
								if (!isFinishing())
									nHandler.postDelayed(nPendingLauncherRunnable, 3000);
							}
						});
					}
				}).start();
			} else {
				// Offline at this point, the alert is shown and the player is never started.
				AlertMessage.showMessage(SplashActivity.this, "No Internet",
						"Please check your internet connection");
			}

		}
	};
	private final Runnable nPendingLauncherRunnable = new Runnable() {
		@Override
		public void run() {
			Intent myIntent = new Intent(SplashActivity.this, MainPlayer.class);
			startActivity(myIntent);
			// Finishing removes the splash from the back stack, so Back from the player does not
			// return here.
			finish();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Left by Back during the delays, the pending steps are dropped and the player is not opened.
		mHandler.removeCallbacks(mPendingLauncherRunnable);
		nHandler.removeCallbacks(nPendingLauncherRunnable);
	}
}
