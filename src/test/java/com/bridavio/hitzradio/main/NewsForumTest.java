/*
 * Starts a fresh MainPlayer through AppHost for each test, opens the NEWS tab as PlatformActivity
 * or the FORUM tab as WebLoadActivity, and drives them with clicks and key events. The NEWS tests
 * check the chart web view's load and progress bar, the intents the share buttons start, and the
 * toast when offline. The FORUM test checks its page and the three-choice dialog on back. Started
 * intents are read from Robolectric's queue, which getNextStartedActivity empties one intent at a
 * time, so each check sees only what the step before it started.
 */
package com.bridavio.hitzradio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.bridavio.kpopl.R;
import com.bridavio.share.DroidBDFB;
import com.bridavio.share.MyTwitter;
import com.fenreren.android.ALLURL;
import com.welvelia.radio.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The NEWS tab with its share buttons, and the FORUM tab.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsForumTest {

	MainPlayer main;

	@Before
	public void setUp() {
		main = AppHost.startMain(null);
	}

	/**
	 * Returns the intent the click started, or null if it started none, and takes that intent off
	 * the queue so the next click is read on its own.
	 */
	Intent click(PlatformActivity news, int id) {
		news.findViewById(id).performClick();
		return shadowOf(news).getNextStartedActivity();
	}

	@Test
	public void newsPageLoadsAndReloadsOnARowTap() {
		PlatformActivity news = AppHost.startTab(main, "NEWS", PlatformActivity.class);
		WebView web = (WebView) news.findViewById(R.id.chartweb1);
		ShadowWebView shadow = shadowOf(web);
		assertEquals(ALLURL.chartWebURL, shadow.getLastLoadedUrl());
		// The shadow web view never finishes a page by itself, so the test calls the client's
		// onPageFinished to reach the code that hides the progress bar.
		shadow.getWebViewClient().onPageFinished(web, ALLURL.chartWebURL);
		assertEquals(View.GONE, news.findViewById(R.id.chartprogress_bar1).getVisibility());

		// The reload loads the same URL again, so the progress bar showing again is what tells it
		// apart from the first load.
		news.getListView().performItemClick(null, 0, 0);
		assertEquals(ALLURL.chartWebURL, shadow.getLastLoadedUrl());
		assertEquals(View.VISIBLE, news.findViewById(R.id.chartprogress_bar1).getVisibility());
	}

	@Test
	public void shareButtonsSendTheAppsShareTexts() {
		PlatformActivity news = AppHost.startTab(main, "NEWS", PlatformActivity.class);
		Intent mail = click(news, R.id.email);
		// Email goes through a chooser, so the send intent carrying text and subject sits in the
		// chooser's EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
		Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Constant.status, send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Constant.emailSubject, send.getStringExtra(Intent.EXTRA_SUBJECT));

		Intent sms = click(news, R.id.smstext);
		// SMS goes to the bare sms: URI with the text in the sms_body extra, not in EXTRA_TEXT.
		assertEquals("sms:", sms.getDataString());
		assertEquals(Constant.status, sms.getStringExtra("sms_body"));

		// Facebook and Twitter open the app's own share screens, and shared runs each one to read
		// the text it passes on.
		assertEquals(Constant.status, shared(DroidBDFB.class, click(news, R.id.facebook)));
		assertEquals(Constant.status, shared(MyTwitter.class, click(news, R.id.twitter)));
	}

	/** Starts the share screen that a button started, and returns the text it hands on. */
	String shared(Class<? extends Activity> screen, Intent started) {
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// The share screen is built from the intent the button started, so it reads the same
		// extras it would get on a device.
		Activity share = Robolectric.buildActivity(screen, started).setup().get();
		return shadowOf(share).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void offlineShareShowsAToast() {
		PlatformActivity news = AppHost.startTab(main, "NEWS", PlatformActivity.class);
		// The network goes away only after the tab is open, so the click itself is what meets the
		// offline check.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		news.findViewById(R.id.facebook).performClick();
		assertEquals("No connection available", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(news).getNextStartedActivity());
	}

	@Test
	public void forumLoadsItsPageAndBackAsksBeforeExit() {
		WebLoadActivity forum = AppHost.startTab(main, "FORUM", WebLoadActivity.class);
		WebView web = (WebView) forum.findViewById(R.id.webView1);
		assertEquals("http://www.radio-app.example/androidapp/phonecomment.html", shadowOf(web).getLastLoadedUrl());

		// True means the tab consumed the back key itself instead of letting the activity close.
		assertTrue(forum.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(3, dialog.getListView().getCount());
		// Item 0 leaves the forum open, item 1 starts a HOME-category intent without finishing,
		// and item 2 finishes it; each choice is made from a dialog opened by a new back press.
		shadowOf(dialog).clickOnItem(0);
		assertFalse(forum.isFinishing());
		forum.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue(shadowOf(forum).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertFalse(forum.isFinishing());
		forum.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertTrue(forum.isFinishing());
	}
}
