/*
 * Starts MainPlayer with the Radio and CHART tabs against a TestSite, then clicks through the
 * chart screens and checks rows, alerts, started intents and the player state. setUp points the
 * ALLURL addresses at the site and serves a two-entry chart name list and 35 songs; each test
 * waits with AppHost.until because the activities load on background threads.
 */
package com.bridavio.hitzradio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bridavio.holder.AllChartList;
import com.bridavio.holder.AllYoutube;
import com.bridavio.kpopl.R;
import com.fenreren.android.ALLURL;
import com.fenreren.android.KConstant;
import com.fenreren.android.RadioApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The CHART tab: chart names, a chart's songs, Buy CD and the YouTube search.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {

	TestSite site;
	ChartActivity chart;
	RadioApp radio;

	@Before
	public void setUp() throws Exception {
		site = new TestSite();
		// Static state survives between tests in one JVM, so it is reset before each start.
		KConstant.activechartscreen = false;
		RadioApp.aacPlayer = null;
		ALLURL.imageUrl = site.url("/url.php");
		ALLURL.chartxmlurl = site.url("/chartnamelist.xml");
		ALLURL.kpoploveURL0 = site.url("/kpoplove.php");
		ALLURL.youtubebaseURL = site.url("/abc.php");
		site.page("/chartnamelist.xml", "<allchart><chart><id>1</id><chartname>KPOP Love</chartname></chart>"
				+ "<chart><id>2</id><chartname>Live 2</chartname></chart></allchart>");
		StringBuilder songs = new StringBuilder("<allchart>");
		// Ratings are i.5, except multiples of 7, which get i + 100.5: songs 35, 28, 21, 14 and 7
		// rank first with 135.5 down to 107.5, then 34.5, 33.5 and so on. Song 35 alone has an
		// empty Buy CD link.
		for (int i = 1; i <= 35; i++)
			songs.append("<chart><id>" + i + "</id><artist>Artist " + i + "</artist><title>Title " + i
					+ "</title><buycd>" + (i == 35 ? "" : "http://shop.test/" + i) + "</buycd><rating>"
					+ (i % 7 == 0 ? i + 100 : i) + ".5</rating></chart>");
		site.page("/kpoplove.php", songs + "</allchart>");
		MainPlayer main = AppHost.startMain(null);
		radio = AppHost.startTab(main, "Radio", RadioApp.class);
		// The Radio tab is started too, so its play button can run a stream during the video test.
		chart = AppHost.startTab(main, "CHART", ChartActivity.class);
	}

	@After
	public void tearDown() {
		site.stop();
	}

	/**
	 * Builds the row view from the adapter, so rows beyond the visible area can be checked too.
	 */
	View row(int list, int position) {
		ListView view = (ListView) chart.findViewById(list);
		return view.getAdapter().getView(position, null, view);
	}

	String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	int screen() {
		return ((ViewFlipper) chart.findViewById(R.id.chartflipperid)).getDisplayedChild();
	}

	void openFirstChart() {
		// Two rows means the background chart name load has finished.
		AppHost.until(() -> ((ListView) chart.findViewById(R.id.chartlist)).getCount() == 2);
		assertEquals("KPOP Love", text(row(R.id.chartlist, 0), R.id.chartitemname));
		row(R.id.chartlist, 0).performClick();
		AppHost.until(() -> screen() == 1);
	}

	@Test
	public void chartShowsItsTopThirtySongsByRatingAndBuysTheCd() {
		openFirstChart();
		assertEquals(ALLURL.kpoploveURL0, ALLURL.activechartURL);
		assertEquals("KPOP Love", ((TextView) chart.findViewById(R.id.chartnamedes)).getText().toString());
		// 35 songs in, 30 shown: the list is cut to the top 30 ratings.
		assertEquals(30, ((ListView) chart.findViewById(R.id.crlist)).getCount());
		View first = row(R.id.crlist, 0);
		// Serials are two digits with a dot; song 35 comes first with 135.5, which shows the
		// ratings compare as numbers, since as text "135.5" would sort below "34.5".
		assertEquals("01.", text(first, R.id.chartserial));
		assertEquals("Artist 35 - Title 35", text(first, R.id.chartsong));
		// Row 9 is song 30: the five +100 songs fill rows 0 to 4, then come 34, 33, 32, 31 and 30.
		assertEquals("10.", text(row(R.id.crlist, 9), R.id.chartserial));
		assertEquals("Artist 30 - Title 30", text(row(R.id.crlist, 9), R.id.chartsong));
		// The last of the 30 is song 6; only songs 5 down to 1 are cut.
		assertEquals("Artist 6 - Title 6", text(row(R.id.crlist, 29), R.id.chartsong));

		first.findViewById(R.id.chartbuy).performClick();
		// Song 35 has an empty link, so only a toast appears and no page opens.
		assertEquals("BUY URL is blank now", ShadowToast.getTextOfLatestToast());
		row(R.id.crlist, 1).findViewById(R.id.chartbuy).performClick();
		Intent buy = shadowOf(chart).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, buy.getAction());
		// Row 1 is song 28, rating 128.5.
		assertEquals("http://shop.test/28", buy.getDataString());

		chart.findViewById(R.id.chardesback).performClick();
		assertEquals(0, screen());
	}

	@Test
	public void emptyChartAlertsAndStaysOnTheNames() {
		// Replaces the song page before any chart is opened, so the click finds no songs.
		site.page("/kpoplove.php", "<allchart></allchart>");
		AppHost.until(() -> ((ListView) chart.findViewById(R.id.chartlist)).getCount() == 2);
		row(R.id.chartlist, 0).performClick();
		assertEquals("No Chart Found", AppHost.alertMessage());
		assertEquals(0, screen());
	}

	@Test
	public void youtubeSearchStopsTheRadioListsVideosAndOpensOne() throws Exception {
		ALLURL.selectedUrl = "http://stream.test/live";
		// Registers the stream with Robolectric's shadow player so playAAC can prepare and start
		// it; the MediaInfo gives a 100 s length and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ALLURL.selectedUrl),
				new ShadowMediaPlayer.MediaInfo(100000, 0));
		// The first video has a thumbnail and an escaped & in its link; the second has neither a
		// thumbnail nor a duration.
		site.image("/thumb.png").page("/abc.php", "<allvideolist>"
				+ "<video><title>First MV</title><thumbnail>" + site.url("/thumb.png") + "</thumbnail>"
				+ "<yurl>http://www.youtube.test/watch?v=abc12&amp;feature=youtube_gdata</yurl><duration>245</duration></video>"
				+ "<video><title>Second MV</title><yurl>http://www.youtube.test/watch?v=xyz9</yurl><duration></duration></video>"
				+ "</allvideolist>");
		openFirstChart();
		// Starts playback so the test can check that the video search stops it.
		radio.findViewById(R.id.playButton).performClick();

		row(R.id.crlist, 0).findViewById(R.id.chartyoutube).performClick();
		// Checked right after the click, before the search finishes, so the radio must stop
		// synchronously.
		assertNull(RadioApp.aacPlayer);
		AppHost.until(() -> screen() == 2 && AllYoutube.getOneYoutube(0).getYoutubethumbbit() != null);
		// The query joins the song's artist and title with "MV", spaces become '+', and five
		// results are asked for.
		assertTrue(site.requests.toString().contains("/abc.php?query=Artist+35+Title+35+MV&num=5"));
		// The test expects the downloaded thumbnail rescaled to 120 pixels wide.
		assertEquals(120, AllYoutube.getOneYoutube(0).getYoutubethumbbit().getWidth());
		View first = row(R.id.youtubelist, 0);
		assertEquals("First MV", text(first, R.id.videotitle));
		// 245 seconds shows as minutes and zero-padded seconds: 4 × 60 + 5 gives 4:05.
		assertEquals("Duration : 4:05", text(first, R.id.durationvideo));
		assertEquals("Duration : 0:00", text(row(R.id.youtubelist, 1), R.id.durationvideo));

		// Plays again to check that opening a video also stops the radio.
		radio.findViewById(R.id.playButton).performClick();
		first.performClick();
		assertNull(RadioApp.aacPlayer);
		// The video id is the v= value up to the next '&'; the second link has no '&' and yields
		// xyz9.
		assertEquals("vnd.youtube://abc12", shadowOf(chart).getNextStartedActivity().getDataString());
		row(R.id.youtubelist, 1).performClick();
		assertEquals("vnd.youtube://xyz9", shadowOf(chart).getNextStartedActivity().getDataString());

		chart.findViewById(R.id.youtubeback).performClick();
		// Back from the videos goes to the song list, screen 1, not to the chart names.
		assertEquals(1, screen());
	}

	@Test
	public void youtubeSearchWithoutVideosOrFailingAlertsAndStays() {
		site.page("/abc.php", "<allvideolist></allvideolist>");
		openFirstChart();
		row(R.id.crlist, 0).findViewById(R.id.chartyoutube).performClick();
		assertEquals("No video found", AppHost.alertMessage());
		// No videos: the alert appears and the flipper stays on the song list.
		assertEquals(1, screen());

		// An address no server answers makes the request fail, which must give a different alert
		// than an empty result.
		ALLURL.youtubebaseURL = "http://127.0.0.1:1/abc.php";
		// Clears the earlier alert, so alertMessage waits for the new one instead of returning the
		// first.
		ShadowAlertDialog.reset();
		row(R.id.crlist, 0).findViewById(R.id.chartyoutube).performClick();
		assertEquals("Search failed", AppHost.alertMessage());
		assertEquals(1, screen());
	}
}
