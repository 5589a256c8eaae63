package com.bridavio.hitzradio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bridavio.kpopl.R;
import com.fenreren.android.ALLURL;
import com.fenreren.android.MyService;
import com.fenreren.android.RadioApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The Radio tab as MainPlayer starts it: playing, the banner and the bound service.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {

	TestSite site;
	MainPlayer main;
	RadioApp radio;

	@Before
	public void setUp() throws Exception {
		site = new TestSite();
		RadioApp.d = null;
		RadioApp.aacPlayer = null;
		ALLURL.imageUrl = site.url("/url.php");
		site.page("/url.php", "[{\"url\":\"" + site.url("/banner.png") + "\"}]").image("/banner.png");
		ALLURL.selectedUrl = "http://stream.test/live";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ALLURL.selectedUrl),
				new ShadowMediaPlayer.MediaInfo(100000, 0));
	}

	@After
	public void tearDown() {
		site.stop();
	}

	void start() {
		main = AppHost.startMain(null);
		radio = AppHost.startTab(main, "Radio", RadioApp.class);
	}

	int shownDrawable(int id) {
		return shadowOf(((ImageView) radio.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void playButtonPlaysTheSelectedStreamAndStopsIt() {
		start();
		radio.findViewById(R.id.playButton).performClick();
		AppHost.settle(50);
		assertTrue(RadioApp.aacPlayer.isPlaying());
		assertEquals(DataSource.toDataSource(ALLURL.selectedUrl), shadowOf(RadioApp.aacPlayer).getDataSource());
		assertEquals(R.drawable.stopbutton, shownDrawable(R.id.playButton));

		radio.findViewById(R.id.playButton).performClick();
		assertNull(RadioApp.aacPlayer);
		assertEquals(R.drawable.playbutton, shownDrawable(R.id.playButton));
	}

	@Test
	public void streamThatCannotPlayLeavesThePlayButton() {
		ALLURL.selectedUrl = "http://stream.test/unknown";
		start();
		radio.findViewById(R.id.playButton).performClick();
		assertNull(RadioApp.aacPlayer);
		assertEquals(R.drawable.playbutton, shownDrawable(R.id.playButton));
	}

	@Test
	public void bannerIsShownOnTheTabsAndOpensItsLink() {
		start();
		AppHost.until(() -> RadioApp.d != null);
		assertEquals(site.url("/banner.png"), RadioApp.imageUrl);
		assertSame(RadioApp.d, radio.findViewById(R.id.image_mainplayer).getBackground());
		ChartActivity chart = AppHost.startTab(main, "CHART", ChartActivity.class);
		assertSame(RadioApp.d, chart.findViewById(R.id.image_chart).getBackground());

		radio.findViewById(R.id.image_mainplayer).performClick();
		Intent open = shadowOf(radio).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(RadioApp.imageUrl, open.getDataString());
	}

	@Test
	public void bannerThatFailsToDownloadLeavesNoDrawable() {
		site.page("/url.php", "[{\"url\":\"" + site.url("/missing.png") + "\"}]");
		start();
		AppHost.until(() -> site.requests.indexOf("/missing.png") >= 0);
		AppHost.settle(200);
		assertNull(RadioApp.d);
		assertEquals(site.url("/missing.png"), RadioApp.imageUrl);
	}

	@Test
	public void serviceIsBoundStopsTheRadioAndIsReleasedAtExit() throws Exception {
		start();
		assertNotNull(MyService.getService());
		radio.findViewById(R.id.playButton).performClick();
		MyService.getService().stop();
		assertNull(RadioApp.aacPlayer);

		MyService.startNotification("Artist - Song");
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
		AppHost.mainController.pause().stop().destroy();
		assertTrue(shadowOf(app).getUnboundServiceConnections().contains(MyService.nagareServiceConn));
		assertEquals(0, shadowOf(nm).size());
		assertFalse(shadowOf(app).getBoundServiceConnections().contains(MyService.nagareServiceConn));
	}
}
