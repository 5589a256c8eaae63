/*
 * Runs a screen built on a view flipper: it loads a fixed web page into a WebView, wires four
 * share buttons, and moves between the flipper's children. A spinner is shown before each page
 * load and hidden by the WebView client once the page finishes. Tapping a list row reloads the
 * page and shows child 1. A row's share button writes its item into the static ShareConstants
 * status fields and shows child 2; the email and SMS buttons later read ShareConstants.status. The
 * flipper is only looked up in onResume, so loadScreen is only usable after the first resume.
 */
package com.bridavio.hitzradio.main;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.welvelia.radio.utils.AlertMessage;
import com.welvelia.radio.utils.ImageDownload;
import com.welvelia.radio.utils.MySharedPreferencesHelper;
import com.bridavio.kpopl.R;
import com.bridavio.model.RSSItem;
import com.bridavio.share.DroidBDFB;
import com.bridavio.share.MyTwitter;
import com.bridavio.share.ShareConstants;
import com.fenreren.android.ALLURL;
import com.fenreren.android.RadioApp;

import java.util.ArrayList;
import java.util.List;

public class PlatformActivity extends ListActivity implements View.OnClickListener {

	/**
	 * The four share buttons are kept as fields so that onClick can tell them apart by identity.
	 */
	Button Facebook;
	Button Twitter;
	Button Email;
	Button SmsText;
	Button rssdesback;
	ImageView recenttrackbtn;
	ImageView rtback;
	private ImageView imagePlatform;
	private ImageView imageRssDescription;
	private ImageView imageShare;
	ImageView chback;

	private ImageButton sharebtn;
	private Context con;

	/**
	 * Per-row items, read and filled in by position from ImageThread; onCreate starts it empty.
	 */
	private ArrayList<RSSItem> itemlist = null;
	RSSItem data;
	/**
	 * Decoded from the progress animation drawable; the row binder compares each item's bitmap
	 * against it.
	 */
	public Bitmap defaultBitmap;
	/**
	 * Fallback picture that ImageThread stores when a download fails or the link is "NULL".
	 */
	public Bitmap appIcon;
	private final RSSListAdaptor rssadaptor = null;
	ViewFlipper flipper;
	ProgressBar progress;
	WebView web;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or every lookup returns null.
		this.setContentView(R.layout.rssflipper);

		con = this;

		progress = (ProgressBar) findViewById(R.id.chartprogress_bar1);

		defaultBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.circularprogressanimation);
		appIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.like);
		rssdesback = (Button) findViewById(R.id.rssdesback);
		sharebtn = (ImageButton) findViewById(R.id.sharebackbtn1);

		// The shared RadioApp.d drawable goes onto all three image views only when online and only
		// if it has been set.
		if (MySharedPreferencesHelper.isOnline(this)) {
			imagePlatform = (ImageView) findViewById(R.id.image_platform);
			imageRssDescription = (ImageView) findViewById(R.id.image_rssdescription);
			imageShare = (ImageView) findViewById(R.id.image_share);
			if (RadioApp.d != null) {
				RadioApp.d.setDither(true);
				imagePlatform.setBackgroundDrawable(RadioApp.d);
				imageRssDescription.setBackgroundDrawable(RadioApp.d);
				imageShare.setBackgroundDrawable(RadioApp.d);
			}
		} else {
			AlertMessage.showMessage(this, "No Internet",
					"Please check your internet connection");
		}

		Email = (Button) findViewById(R.id.email);
		Email.setOnClickListener(this);

		Facebook = (Button) findViewById(R.id.facebook);
		Facebook.setOnClickListener(this);

		Twitter = (Button) findViewById(R.id.twitter);
		Twitter.setOnClickListener(this);

		SmsText = (Button) findViewById(R.id.smstext);
		SmsText.setOnClickListener(this);

		itemlist = new ArrayList<RSSItem>();
		// Shown here and hidden again by MyWebViewClient.onPageFinished.
		startTitleProgress(true);
		initAndLoadWebView();

		// Each row tap rebuilds and reloads the WebView from scratch, then returns to child 1.
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				startTitleProgress(true);
				initAndLoadWebView();
				loadScreen(1);
			}

		});
	}

	/**
	 * Opens RadioApp.imageUrl with whatever app handles an ACTION_VIEW for that URI.
	 */
	public void imageClick(View v) {
		String urlText = RadioApp.imageUrl;
		Uri uriUrl = Uri.parse(urlText);
		intent = new Intent(Intent.ACTION_VIEW, uriUrl);
		startActivity(intent);
	}

	protected void onResume() {
		// loadScreen depends on this lookup; row taps and share buttons can only fire after the
		// activity has resumed, so the field is set by then.
		flipper = (ViewFlipper) findViewById(R.id.rssflipper);

		// Each resume returns to child 1, for example after coming back from a share app while
		// child 2 was showing.
		loadScreen(1);
		super.onResume();
	}

	/**
	 * Indices are zero-based flipper positions; this class uses 1 after row taps and resume, and 2
	 * after a row's share button.
	 */
	private void loadScreen(int screenindex) {
		flipper.setDisplayedChild(screenindex);
	}

	@Override
	public void onClick(View v) {

		// This works because onCreate registered this one listener on exactly these four buttons.
		if (v == Facebook) {
			// Facebook-connector
			Intent intent = new Intent(getApplicationContext(), DroidBDFB.class);
			// Any exception from the online check or from startActivity is reported as "Connection
			// refused" and not rethrown.
			try {
				if (ShareConstants.isOnline(con)) {
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(),
							"No connection available", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {

				Toast.makeText(getApplicationContext(), "Connection refused",
						Toast.LENGTH_SHORT).show();

			}
		} else if (v == Twitter) {
			// Twitter-connector
			Intent shareTwitter = new Intent(con, MyTwitter.class);
			try {
				if (ShareConstants.isOnline(con)) {
					startActivity(shareTwitter);
				} else {
					Toast.makeText(getApplicationContext(),
							"No connection available", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {

				Toast.makeText(getApplicationContext(), "Connection refused",
						Toast.LENGTH_SHORT).show();
			}

		} else if (v == Email) {
			sendMail();
		} else if (v == SmsText) {
			// An "sms:" URI with no number opens the messaging app with only the body filled in
			// from ShareConstants.status.
			Intent sms = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
			sms.putExtra("sms_body", ShareConstants.status);
			startActivity(sms);
		}
	}

	/**
	 * The chooser lets the user pick a mail app; subject and body come from ShareConstants, whose
	 * status a row's share button sets.
	 */
	protected void sendMail() {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				ShareConstants.emailSubject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				ShareConstants.status);
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));

	}

	/**
	 * Called from onCreate and on every row tap, so the settings are reapplied to the same view
	 * each time before ALLURL.chartWebURL loads.
	 */
	private void initAndLoadWebView() {
		web = (WebView) findViewById(R.id.chartweb1);
		// Fully transparent, so whatever is behind the WebView shows through.
		web.setBackgroundColor(Color.parseColor("#00000000"));
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		web.getSettings().setSupportMultipleWindows(false);
		web.getSettings().setSupportZoom(true);
		web.setVerticalScrollBarEnabled(false);
		web.setHorizontalScrollBarEnabled(true);
		web.setHorizontalScrollBarEnabled(false);
		web.getSettings().setUserAgentString("silly_that_i_have_to_do_this");
		web.setWebViewClient(new MyWebViewClient());
		web.loadUrl(ALLURL.chartWebURL);

	}

	/**
	 * Keeps every link inside this WebView and hides the spinner when a page ends.
	 */
	private class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.d("web status", "onPageFinished");

			// Hides the spinner that startTitleProgress(true) showed before the load.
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

			// Loading the URL here and returning true keeps navigation in this view instead of
			// handing it to a browser.
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * GONE also frees the spinner's layout space, unlike INVISIBLE.
	 */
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
	 * Binds RSSItem rows; a null list is treated as empty by getCount and getItem.
	 */
	private class RSSListAdaptor extends ArrayAdapter<RSSItem> {

		private List<RSSItem> objects = null;

		public RSSListAdaptor(Context context, int textviewid,
				List<RSSItem> objects) {

			super(context, textviewid, objects);

			this.objects = objects;

		}

		@Override
		public int getCount() {
			return ((objects != null) ? objects.size() : 0);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply its position, e.g. row 3 has id 3.
			return position;
		}

		@Override
		public RSSItem getItem(int position) {
			return ((objects != null) ? objects.get(position) : null);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;

			// A recycled row is reused as is; inflation happens only for a new one.
			if (view == null) {

				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				view = vi.inflate(R.layout.rssitemview, null);
			}

			// The outer data field is overwritten for each row bound, so it holds only the most
			// recently bound item.
			data = objects.get(position);

			if (data != null) {
				TextView title = (TextView) view.findViewById(R.id.txtTitle);

				TextView date = (TextView) view.findViewById(R.id.txtDate);

				TextView description = (TextView) view
						.findViewById(R.id.txtDescription);

				ImageView icon = (ImageView) view.findViewById(R.id.image);
				ImageView plsharbtn = (ImageView) view
						.findViewById(R.id.plsharebtn);
				if (data.bitmap != null || data.bitmap != defaultBitmap) {
					try {
						icon.setImageBitmap(data.bitmap);
						Log.w("bitmap OK  :", position + data.imagelink);
					} catch (Exception e) {
						Log.w("bitmap error :", e);
					}
				}

				title.setText(data.title);

				date.setText("on " + data.date);

				description.setText(data.description);

				// the row's own item, so the share button does not pick up the last bound one
				final RSSItem item = data;
				plsharbtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						// For an item titled "Song" with description "Desc", both fields become
						// "KPOP Radio @ Song - Desc".
						ShareConstants.status = "KPOP Radio @ " + item.title + " - "
								+ item.description;
						ShareConstants.twitterstatus = "KPOP Radio @ " + item.title + " - "
								+ item.description;

						// Moves to child 2 once the status text is ready for the share buttons.
						loadScreen(2);
					}

				});
			}
			return view;
		}
	}

	/**
	 * The constructor starts its own named thread right away, so creating an instance is enough to
	 * fetch one position's bitmap.
	 */
	private class ImageThread implements Runnable

	{

		Thread t;

		int pos;

		public ImageThread(String name, int position) {

			t = new Thread(this, name);

			this.pos = position;

			t.start();
		}

		public void run()

		{

			Bitmap bit = null;
			try {
				try {
					// An item that already has a bitmap is skipped, so a second thread for the
					// same position does no download.
					if (itemlist.get(pos).bitmap == null) {
						RSSItem res = itemlist.get(pos);
						Log.w("image URL is ", res.getImagelink());
						// A link equal to "NULL" in any letter case means no image, and appIcon is
						// stored instead.
						if (!res.getImagelink().equalsIgnoreCase("NULL")) {
							try {
								bit = ImageDownload.DownloadImage(res
										.getImagelink());
								Log.w(" original size of bit ", bit.getWidth()
										+ "," + bit.getHeight());
							} catch (NullPointerException e) {
								// On any failure appIcon is stored, so the slot becomes non-null
								// and later threads do not retry it.
								bit = appIcon;
							} catch (Exception e) {
								bit = appIcon;
							}

							itemlist.get(pos).bitmap = bit;
						} else {
							bit = appIcon;
							itemlist.get(pos).bitmap = bit;
						}

						// The refresh is posted to the UI thread because views may only be touched
						// there.
						runOnUiThread(dataSet);
						System.gc();
					}
				}

				catch (ArrayIndexOutOfBoundsException e) {

				}
			} catch (OutOfMemoryError e) {
				// Running out of memory leaves the item's bitmap unchanged.
				System.gc();
			}

		}

	}

	/**
	 * Runs on the UI thread; it notifies the adapter and redraws the list only when an adapter is
	 * present.
	 */
	private final Runnable dataSet = new Runnable() {
		@Override
		public void run() {
			if (rssadaptor != null) {
				rssadaptor.notifyDataSetChanged();
				getListView().invalidate();
			}
		}
	};
}
