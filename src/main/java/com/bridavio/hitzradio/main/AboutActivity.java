/*
 * Shows a web page embedded in an iframe inside a WebView and replaces the back key with a
 * three-choice exit dialog. onCreate configures the WebView and loads the iframe markup. onResume
 * loads it again, so the embedded page refreshes each time the screen returns to the foreground,
 * including right after onCreate. Links clicked inside the page are loaded in the same view
 * through the inner client.
 */
package com.bridavio.hitzradio.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridavio.kpopl.R;

public class AboutActivity extends Activity {
	
	/**
	 * Assigned in onCreate, which always runs before onResume and the client callbacks that use
	 * it.
	 */
	private WebView wv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		

        wv = (WebView) findViewById(R.id.playwebview);
        // Eight-digit hex is ARGB with zero alpha, so the WebView background is fully transparent
        // and the layout behind it shows through.
        wv.setBackgroundColor(Color.parseColor("#00000000"));

        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        wv.getSettings().setSupportMultipleWindows(false);
        wv.getSettings().setSupportZoom(true);
        wv.setVerticalScrollBarEnabled(false);
        wv.setHorizontalScrollBarEnabled(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.setHorizontalScrollBarEnabled(false);
        wv.setWebViewClient(new MyWebViewClient());
        

        String summary = "<iframe name=\"now_playing\" title=\"now_playing\" src=\"" + "http://marci362.getmarci.com/?c=custom_skin_3"+ "\" width=\"800\" height=\"1280\" frameborder=\"0\" scrolling=\"auto\" allowtransparency=\"true\"></iframe>";
        // loadData takes the markup itself rather than a URL; with zoom enabled above, the user
        // can scale the fixed 800 by 1280 frame.
        wv.loadData(summary, "text/html", "UTF-8");
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		String summary = "<iframe name=\"now_playing\" title=\"now_playing\" src=\"" + "http://marci362.getmarci.com/?c=custom_skin_3"+ "\" width=\"800\" height=\"1280\" frameborder=\"0\" scrolling=\"auto\" allowtransparency=\"true\"></iframe>";
	    wv.loadData(summary, "text/html", "UTF-8");	
	}
	public void showExitDialog() {

		CharSequence[] items = { "Stay in app.", "Play in BG", "Exit." };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Exit app?");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			// handle the chosen item
			public void onClick(DialogInterface dialog, int item) {
				// Indexes follow the items array: 0 has no case and only closes the dialog, 1
				// sends the user to the home screen while this activity stays alive in the
				// background, and 2 cancels every notification this app posted and finishes the
				// activity.
				switch (item) {
				case 1:                                                          //just place your app to background
				
					Intent startMain = new Intent(Intent.ACTION_MAIN);
				    startMain.addCategory(Intent.CATEGORY_HOME);
				    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    startActivity(startMain);
					break;
				case 2:
					NotificationManager m = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);   //call it to remove notification from notification bar
					m.cancelAll();
					finish();
					break;

				}
			}
		});
		builder.show();
		builder.create();

	}

	/**
	 * Returning true consumes the back press, so the default finish never happens; other keys keep
	 * the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			showExitDialog();
			return true;
		}
		        return super.onKeyDown(keyCode, event);
	}
	
	private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("web status", "onPageStarted");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.d("clicked data is ", url);
            // Returning true after loadUrl keeps navigation inside this WebView instead of handing
            // the link to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("web status", "onPageFinished");
            // Runs after every finished load, so this script call repeats after each navigation
            // and each onResume reload.
            wv.loadUrl("javascript:window.HTMLOUT.showHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");

        }		
	}
}
