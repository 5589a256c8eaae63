/*
 * Runs the launch as a device would and saves each stage as a PNG under target/screens. It
 * captures the splash, the splash with its banner, and MainPlayer with the Radio tab inside. The
 * splash step follows the timing LaunchTest checks, two seconds, the banner, then three more.
 * Before the last picture, showTabs places the tab indicators and the Radio tab's window by hand.
 * save always draws at 360 by 640, the size the @Config qualifiers name.
 */
package com.bridavio.hitzradio.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.fenreren.android.RadioApp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Starts the app as a device would (not part of the test run; the README's start command runs it):
 * the splash, its 5 s, the player it opens with the bound service, its four tabs and the Radio tab's
 * screen. Each screen is saved as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		save(splash, "1-splash");
		View content = splash.findViewById(android.R.id.content);
		Drawable background = content.getBackground();
		// Two seconds of looper time and a wait for the background to change give the banner time
		// to arrive.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		AppHost.until(() -> content.getBackground() != background);
		save(splash, "2-splash-banner");
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		// With no site reachable the splash alerts and starts nothing, so there is no player to
		// draw.
		if (next == null) {
			System.out.println("The splash did not move on (offline?)");
			return;
		}
		MainPlayer main = AppHost.startMain(next);
		showTabs(main);
		AppHost.settle(3000);
		save(main, "3-mainplayer");
	}

	/**
	 * Draws MainPlayer's tabs as the TabHost does on a device: each tab's indicator in the
	 * TabWidget, Radio selected, and the Radio tab's window in the tab content.
	 */
	static void showTabs(MainPlayer main) {
		ShadowTabHost host = shadowOf(main.getTabHost());
		for (String tag : new String[] { "Radio", "CHART", "NEWS", "FORUM" }) {
			// Each indicator is detached first, because a View that already has a parent cannot be
			// added to another ViewGroup.
			View indicator = shadowOf(host.getSpecByTag(tag)).getIndicatorAsView();
			((ViewGroup) indicator.getParent()).removeView(indicator);
			main.getTabWidget().addView(indicator);
		}
		main.getTabWidget().setCurrentTab(0);
		Intent radio = shadowOf(host.getSpecByTag("Radio")).getContentAsIntent();
		// The Radio activity is built from the tab's content intent, and its decor view goes into
		// the tabcontent frame so it draws as part of MainPlayer.
		RadioApp tab = Robolectric.buildActivity(RadioApp.class, radio).create().start().postCreate(null)
				.resume().get();
		((ViewGroup) main.findViewById(android.R.id.tabcontent)).addView(tab.getWindow().getDecorView());
	}

	static void save(Activity activity, String name) throws Exception {
		View view = activity.getWindow().getDecorView();
		int width = 360, height = 640;
		// Measuring exactly and laying out at the origin gives every view bounds inside the 360 by
		// 640 bitmap before draw.
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		// mkdirs returns false when the folder already exists, which is ignored.
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		// The quality of 100 has no effect on PNG, which is lossless.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("saved target/screens/" + name + ".png");
	}
}
