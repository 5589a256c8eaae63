/*
 * Runs SplashActivity under Robolectric, whose main looper only moves when the test advances it.
 * The first test serves the banner from a local TestSite on port 80 whose handler waits on a
 * latch. While the download is held, the splash must keep its first background; once released, it
 * must show the bitmap and then start MainPlayer after the rest of its delay. The second test
 * removes the active network and checks that the splash alerts and never moves on.
 */
package com.bridavio.hitzradio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.View;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** The banner's host (stubs/hosts points it here) answers only once the test lets it. */
	@Test
	public void splashShowsTheBannerThenOpensThePlayer() throws Exception {
		// The handler holds each banner request until countDown is called or 5 seconds pass, then
		// answers anyway.
		CountDownLatch answer = new CountDownLatch(1);
		TestSite site = new TestSite(80) {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					answer.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				super.handle(exchange);
			}
		}.image("/androidapp/images/addbanner.png");
		try {
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			View content = splash.findViewById(android.R.id.content);
			Drawable background = content.getBackground();

			// Two seconds of looper time pass while the download is held, so the unchanged
			// background shows the UI thread did not wait for it.
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			assertSame("the UI thread waits for no download", background, content.getBackground());
			answer.countDown();
			// Releasing the latch lets the server answer, and the test waits until the background
			// is a different object.
			AppHost.until(() -> content.getBackground() != background);
			assertNotNull(((BitmapDrawable) content.getBackground()).getBitmap());
			assertNull(shadowOf(splash).getNextStartedActivity());

			// Together with the two seconds above, this reaches five seconds of looper time, by
			// which the splash must have started MainPlayer and be finishing.
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			Intent next = shadowOf(splash).getNextStartedActivity();
			assertEquals(MainPlayer.class.getName(), next.getComponent().getClassName());
			assertTrue(splash.isFinishing());
		} finally {
			site.stop();
		}
	}

	@Test
	public void offlineSplashAlertsAndStays() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Internet", shadowOf(alert).getTitle());
		// Five seconds covers the whole splash delay, so no started activity and the same latest
		// dialog show the offline path neither moves on nor alerts again.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertSame(alert, ShadowAlertDialog.getLatestAlertDialog());
	}
}
