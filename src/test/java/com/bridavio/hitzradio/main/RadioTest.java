/*
 * Each test serves a banner through a local TestSite, resets RadioApp's static banner drawable and
 * player, and registers the selected stream with ShadowMediaPlayer; start then opens MainPlayer
 * and its Radio tab. Most of the state under test lives in static fields of RadioApp, ALLURL,
 * KConstant, MainPlayer and MyService. Tests therefore set those fields before start and read them
 * back afterwards. Screens that fetch from the site are awaited with AppHost.until or
 * AppHost.settle before asserting, and tearDown stops the site.
 */
package com.bridavio.hitzradio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bridavio.kpopl.R;
import com.fenreren.android.ALLURL;
import com.fenreren.android.KConstant;
import com.fenreren.android.MyService;
import com.fenreren.android.RadioApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The Radio tab as MainPlayer starts it: playing, the banner, the bound service, channels, now
 * playing, recent tracks, lyrics, the sleep timer and About.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {

	TestSite site;
	MainPlayer main;
	RadioApp radio;

	@Before
	public void setUp() throws Exception {
		site = new TestSite();
		// Both fields are static, so without this reset a banner or player left by an earlier test
		// would be seen here.
		RadioApp.d = null;
		RadioApp.aacPlayer = null;
		ALLURL.imageUrl = site.url("/url.php");
		// url.php answers a one-element JSON array naming the banner image, which the same site
		// serves.
		site.page("/url.php", "[{\"url\":\"" + site.url("/banner.png") + "\"}]").image("/banner.png");
		ALLURL.selectedUrl = "http://stream.test/live";
		// ShadowMediaPlayer only accepts data sources registered through addMediaInfo; this one
		// lasts 100000 ms and has no preparation delay. streamThatCannotPlayLeavesThePlayButton
		// relies on an unregistered URL failing.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ALLURL.selectedUrl),
				new ShadowMediaPlayer.MediaInfo(100000, 0));
	}

	@After
	public void tearDown() {
		site.stop();
	}

	/**
	 * Tests change ALLURL, KConstant or the site's pages before calling this, so those values are
	 * in place when the tab starts.
	 */
	void start() {
		main = AppHost.startMain(null);
		radio = AppHost.startTab(main, "Radio", RadioApp.class);
	}

	/**
	 * As the tests below use it, 0 is the player screen, 1 the channel list and 2 the recent
	 * tracks.
	 */
	int screen() {
		return ((ViewFlipper) radio.findViewById(R.id.radioflipperid)).getDisplayedChild();
	}

	ListView list(int id) {
		return (ListView) radio.findViewById(id);
	}

	String text(int id) {
		return ((TextView) radio.findViewById(id)).getText().toString();
	}

	/**
	 * The resource id the shown drawable was made from is how the play icon is told from the stop
	 * icon.
	 */
	int shownDrawable(int id) {
		return shadowOf(((ImageView) radio.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void playButtonPlaysTheSelectedStreamAndStopsIt() {
		start();
		radio.findViewById(R.id.playButton).performClick();
		// The player is prepared before it plays, so time is let pass before isPlaying is read.
		AppHost.settle(50);
		assertTrue(RadioApp.aacPlayer.isPlaying());
		assertEquals(DataSource.toDataSource(ALLURL.selectedUrl), shadowOf(RadioApp.aacPlayer).getDataSource());
		assertEquals(R.drawable.stopbutton, shownDrawable(R.id.playButton));

		radio.findViewById(R.id.playButton).performClick();
		// A second click releases the player and clears the static field, rather than only pausing
		// it.
		assertNull(RadioApp.aacPlayer);
		assertEquals(R.drawable.playbutton, shownDrawable(R.id.playButton));
	}

	@Test
	public void streamThatCannotPlayLeavesThePlayButton() {
		ALLURL.selectedUrl = "http://stream.test/unknown";
		start();
		radio.findViewById(R.id.playButton).performClick();
		// With an unregistered stream the player is not kept, and the button keeps its play icon.
		assertNull(RadioApp.aacPlayer);
		assertEquals(R.drawable.playbutton, shownDrawable(R.id.playButton));
	}

	@Test
	public void bannerIsShownOnTheTabsAndOpensItsLink() {
		start();
		// The banner comes in two requests, url.php and then the image, and ends in the static
		// RadioApp.d, the same object later seen as the background on both the Radio and CHART
		// tabs.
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
		// Waiting for the image request to be logged and then settling gives the 404 time to be
		// handled; imageUrl is still set from url.php, but no drawable is made.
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
		// Stopping through the bound service also clears RadioApp's player.
		MyService.getService().stop();
		assertNull(RadioApp.aacPlayer);

		MyService.startNotification("Artist - Song");
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
		// Taking MainPlayer through pause, stop and destroy must unbind the service connection and
		// cancel the notification posted above.
		AppHost.mainController.pause().stop().destroy();
		assertTrue(shadowOf(app).getUnboundServiceConnections().contains(MyService.nagareServiceConn));
		assertEquals(0, shadowOf(nm).size());
		assertFalse(shadowOf(app).getBoundServiceConnections().contains(MyService.nagareServiceConn));
	}

	@Test
	public void channelChoicePlaysItsStreamAndShowsWhatPlays() throws Exception {
		ALLURL.channelxmlurl = site.url("/channellist.xml");
		ALLURL.songinfo2 = site.url("/live2/songinfo.php");
		StringBuilder channels = new StringBuilder("<allchannel>");
		// Five channels are served, and each stream is registered so that any choice can play.
		for (int i = 1; i <= 5; i++) {
			channels.append("<channel><id>" + i + "</id><name>Live " + i + "</name><streamurl>http://stream.test/" + i
					+ "</streamurl><type>aac</type><fmvalue>9" + i + "</fmvalue></channel>");
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://stream.test/" + i),
					new ShadowMediaPlayer.MediaInfo(100000, 0));
		}
		site.page("/channellist.xml", channels + "</allchannel>").image("/cover.png");
		site.page("/live2/songinfo.php", "<songinfo><currentsong>Song</currentsong><currentartist>Artist</currentartist>"
				+ "<currentimageurl>" + site.url("/cover.png") + "</currentimageurl></songinfo>");
		start();
		// The channel list is fetched first and the flipper moves to screen 1 only when it has
		// loaded, hence the wait.
		radio.channelsClick(null);
		AppHost.until(() -> screen() == 1);
		assertEquals("Live 2", list(R.id.channellist).getAdapter().getItem(1));
		// Row 1 is Live 2: choosing it selects that stream, points song info and recent tracks at
		// the live2 URLs, and flips back to the player.
		list(R.id.channellist).performItemClick(null, 1, 1);
		assertEquals("http://stream.test/2", ALLURL.selectedUrl);
		assertEquals(ALLURL.songinfo2, ALLURL.activesonginfoURL);
		assertEquals(ALLURL.recentTrackurl2, ALLURL.activeRecentURL);
		assertEquals(0, screen());

		// The test waits for the cover named in the songinfo answer, then checks the title, artist
		// and the notification with id 1.
		AppHost.until(() -> ((ImageView) radio.findViewById(R.id.albumImageView)).getDrawable() != null);
		assertTrue(RadioApp.aacPlayer.isPlaying());
		assertEquals("Song", text(R.id.songtitle));
		assertEquals("Artist", text(R.id.artistname));
		NotificationManager nm = (NotificationManager) radio.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Now Playing Artist - Song",
				shadowOf(nm).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		radio.channelsClick(null);
		AppHost.until(() -> screen() == 1);
		// Row 4 is Live 5, and it still leaves the live2 song info and recent track URLs active.
		list(R.id.channellist).performItemClick(null, 4, 4);
		assertEquals("http://stream.test/5", ALLURL.selectedUrl);
		assertEquals(ALLURL.songinfo2, ALLURL.activesonginfoURL);
		assertEquals(ALLURL.recentTrackurl2, ALLURL.activeRecentURL);
	}

	@Test
	public void recentTracksListArtistAndSong() {
		ALLURL.activeRecentURL = site.url("/live1/recenttrack.php");
		// The second song has no songid, album or buycd but is still listed; rows read artist, a
		// dash and title.
		site.page("/live1/recenttrack.php", "<alltrack><song><songid>1</songid><artist>A</artist><title>S</title>"
				+ "<album>L</album><buycd></buycd></song><song><artist>B</artist><title>T</title></song></alltrack>");
		start();
		radio.recentClick(null);
		AppHost.until(() -> screen() == 2);
		assertEquals(2, list(R.id.recenttracklist).getCount());
		assertEquals("A - S", list(R.id.recenttracklist).getAdapter().getItem(0));
		radio.findViewById(R.id.rtback).performClick();
		assertEquals(0, screen());
	}

	@Test
	public void noChannelsTracksOrLyricsGiveAnAlert() {
		ALLURL.channelxmlurl = site.url("/channellist.xml");
		// An empty channel list, a 404 for recent tracks and a lyrics lookup for an artist set in
		// KConstant each end in an alert, and the flipper stays on the player.
		site.page("/channellist.xml", "<allchannel></allchannel>");
		ALLURL.activeRecentURL = site.url("/missing.php");
		KConstant.currentartist = "Nobody";
		start();
		radio.channelsClick(null);
		assertEquals("No Channel Found", AppHost.alertMessage());
		// Resetting between clicks makes alertMessage read the dialog of the next click, not the
		// one before it.
		ShadowAlertDialog.reset();
		radio.recentClick(null);
		assertEquals("No Recent Track Found", AppHost.alertMessage());
		ShadowAlertDialog.reset();
		radio.lyricsClick(null);
		assertEquals("No Lyrics Found", AppHost.alertMessage());
		assertEquals(0, screen());
	}

	@Test
	public void lyricsOfTheSongPlayingOpenFullScreenWithTheCoverArt() throws Exception {
		// A second site on port 80, where the lyrics host is reached; its request log shows the
		// query sent.
		TestSite chartlyrics = new TestSite(80);
		try {
			chartlyrics.page("/apiv1.asmx/SearchLyricDirect", "<GetLyricResult><TrackId>1</TrackId><LyricCovertArtUrl>"
					+ site.url("/banner.png") + "</LyricCovertArtUrl><Lyric>La la la</Lyric></GetLyricResult>");
			KConstant.currentartist = "Big Bang";
			KConstant.currentsong = "Haru Haru";
			start();
			radio.lyricsClick(null);
			AppHost.until(() -> shadowOf(radio).peekNextStartedActivity() != null);
			// The artist and song from KConstant go in the query form-encoded, spaces as +.
			assertTrue(chartlyrics.requests.indexOf("?artist=Big+Bang&song=Haru+Haru") > 0);
			// The lyric screen is built from the intent RadioApp started, as on a device.
			Activity lyrics = Robolectric.buildActivity(SongloyricsFullScreenActivity.class,
					shadowOf(radio).getNextStartedActivity()).setup().get();
			assertEquals("La la la", ((TextView) lyrics.findViewById(R.id.detailsText)).getText().toString());

			// The full-screen cover loads its image in the background, hence the wait before the
			// drawable is checked.
			radio.findViewById(R.id.albumImageView).performClick();
			Activity cover = Robolectric.buildActivity(ImageFullScreenActivity.class,
					shadowOf(radio).getNextStartedActivity()).setup().get();
			AppHost.until(() -> ((ImageView) cover.findViewById(R.id.FullImageview)).getDrawable() != null);
			assertNotNull(((ImageView) cover.findViewById(R.id.FullImageview)).getDrawable());
		} finally {
			chartlyrics.stop();
		}
	}

	/**
	 * Types the minutes into the dialog's EditText, presses the positive button, then settles so
	 * that the timer's start is handled.
	 */
	void sleep(String minutes) {
		radio.sleepClick(null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(minutes);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.settle(0);
	}

	@Test
	public void sleepTimerStopsTheRadioAndClosesTheAppAtItsEnd() throws Exception {
		start();
		radio.findViewById(R.id.playButton).performClick();
		MainPlayer.previousTime = 0;
		// An empty entry starts no timer, so previousTime stays 0.
		sleep("");
		assertEquals(0, MainPlayer.previousTime);

		// One minute sets previousTime to 60 seconds.
		sleep("1");
		assertEquals(60, MainPlayer.previousTime);
		// A second timer starts while the first runs. From 60, one timer ticking each second
		// reaches 59 after 1.5 s, while two counting together would reach 58.
		sleep("1");
		Thread.sleep(1500);
		assertTrue("only the timer started last counts down", MainPlayer.previousTime >= 59);
		// Setting previousTime to 2 skips to the timer's last seconds; at the end it stops
		// playback and finishes the tab.
		MainPlayer.previousTime = 2;
		AppHost.until(() -> radio.isFinishing());
		assertTrue(radio.isFinishing());
		assertFalse(RadioApp.aacPlayer.isPlaying());
	}

	@Test
	public void aboutOpensAndBackAsksBeforeExit() {
		start();
		radio.aboutClick(null);
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
				shadowOf(radio).getNextStartedActivity()).setup().get();
		// About loads HTML holding an iframe through loadData rather than a URL.
		assertTrue(shadowOf((WebView) about.findViewById(R.id.playwebview)).getLastLoadData().data.contains("<iframe"));
		about.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back gives the same three-choice dialog as the forum, and item 2 finishes the activity.
		assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertTrue(about.isFinishing());
	}
}
