/*
 * Shows a fixed comment web page in a WebView that keeps every link inside itself. A spinner stays
 * visible until the first page finishes. The Back key is intercepted to offer staying, going to
 * the home screen while the activity stays alive, or exiting after clearing notifications.
 */
package com.bridavio.hitzradio.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvelia.radio.utils.AlertMessage;
import com.welvelia.radio.utils.MySharedPreferencesHelper;
import com.bridavio.kpopl.R;
import com.fenreren.android.MyService;
import com.fenreren.android.RadioApp;

public class WebLoadActivity extends Activity {

	TextView titleView;
	Button homebtn;
	WebView web;
	private Intent intent;
	ProgressBar progress;
	String title = "";
	String URL = "";

	/**
	 * URL must already be set when this runs; onCreate assigns it first and then calls this
	 * method.
	 */
	private void initAndLoadWebView() {
		web = (WebView) findViewById(R.id.webView1);
		web.setBackgroundColor(Color.parseColor("#00000000"));
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		web.getSettings().setSupportMultipleWindows(false);
		web.getSettings().setSupportZoom(true);
		web.setVerticalScrollBarEnabled(false);
		web.setHorizontalScrollBarEnabled(true);
		web.setHorizontalScrollBarEnabled(false);
		// The same custom user agent is sent with every request from this view.
		web.getSettings().setUserAgentString("silly_that_i_have_to_do_this");
		web.setWebViewClient(new MyWebViewClient());
		web.loadUrl(URL);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.web1);

		// The page is fixed here, not taken from the starting intent.
		URL = "http://www.radio-app.example/androidapp/phonecomment.html";
		Log.w("url is 4", URL);

		progress = (ProgressBar) findViewById(R.id.progress_bar1);

		// The banner drawable is applied only when online and only if RadioApp.d has been set.
		if (MySharedPreferencesHelper.isOnline(this)) {
			ImageView imageWeb = (ImageView) findViewById(R.id.image_web);
			if (RadioApp.d != null) {
				RadioApp.d.setDither(true);
				imageWeb.setBackgroundDrawable(RadioApp.d);
			}
		} else {
			AlertMessage.showMessage(this, "No Internet",
					"Please check your internet connection");
		}

		// The spinner is shown before loading and hidden in onPageFinished.
		startTitleProgress(true);
		initAndLoadWebView();

	}

	public void imageClick(View v) {
		String urlText = RadioApp.imageUrl;
		Uri uriUrl = Uri.parse(urlText);
		intent = new Intent(Intent.ACTION_VIEW, uriUrl);
		startActivity(intent);
	}

	private void startTitleProgress(boolean flag)

	{

		if (flag)

		{

			progress.setVisibility(ProgressBar.VISIBLE);

		}

		else

		{

			progress.setVisibility(ProgressBar.GONE);

		}

	}

	/**
	 * Loading clicked links itself and returning true keeps navigation in this view instead of a
	 * browser.
	 */
	private class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.d("web status", "onPageFinished");

			// Hides the spinner for this and every later page that finishes.
			startTitleProgress(false);
			// hands the page markup to a JavaScript interface named HTMLOUT, if one is registered
			web.loadUrl("javascript:window.HTMLOUT.showHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.d("web status", "onPageStarted");
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			Log.d("clicked data is ", url);

			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * Choosing item 0 matches no case, so the list dialog just closes and the page stays open.
	 */
	public void showExitDialog() {

		CharSequence[] items = { "Stay in app.", "Play in BG", "Exit." };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Exit app?");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

				switch (item) {

				// keep playing in the background: go to the home screen
				case 1:
					// Brings the home screen forward without finishing this activity, so it stays
					// in its task.
					Intent startMain = new Intent(Intent.ACTION_MAIN);
					startMain.addCategory(Intent.CATEGORY_HOME);
					startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(startMain);
					break;

				// exit: clear notifications and close
				case 2:
					// Cancels every notification this app posted, calls
					// MyService.stopNotification, then closes the activity.
					NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
					notificationManager.cancelAll();
					MyService.stopNotification();
					finish();
					break;
				}

			}
		});
		builder.show();
		builder.create();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back no longer closes the page; the exit dialog decides instead, and returning true
		// consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			showExitDialog();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
