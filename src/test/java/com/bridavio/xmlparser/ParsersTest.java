/*
 * Feeds the XML parsers and playlist classes from a local TestSite, then checks the static holders
 * and KConstant fields they fill. The parsers take a null first argument and a URL, or a string
 * for YFindFriend. Success or failure comes back as a boolean, while the data they read is taken
 * from holders such as AllChart and AllYoutube. Each assertion therefore follows right after the
 * parse it checks. The last test shows that list parsers store nothing when the list's end tag is
 * missing, while SongInfoParser and ArtistGetInfoParser keep what they read before the cut.
 */
package com.bridavio.xmlparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.bridavio.ShoutCastInfoParser.ArtistGetInfoParser;
import com.bridavio.hitzradio.main.TestSite;
import com.bridavio.holder.AllChannel;
import com.bridavio.holder.AllChart;
import com.bridavio.holder.AllChartList;
import com.bridavio.holder.AllGetLyricResult;
import com.bridavio.holder.AllRecentTrack;
import com.bridavio.holder.AllYoutube;
import com.fenreren.android.KConstant;
import com.fenreren.android.M3UFile;
import com.fenreren.android.PlayListFactory;
import com.fenreren.android.PlayListFile;
import com.fenreren.android.PlsFile;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Playlists, the parsers no screen uses, and what every parser does with a cut-off document.
 */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	TestSite site;

	@Before
	public void setUp() throws Exception {
		site = new TestSite();
	}

	@After
	public void tearDown() {
		site.stop();
	}

	@Test
	public void playlistTypeIsChosenByMimeAndReadFromTheUri() {
		site.page("/live.pls", "[playlist]\nNumberOfEntries=2\nFile1=http://s.test/1\nTitle1=One\nfile2 = http://s.test/2\n");
		// The M3U body mixes a header, an #EXTINF line, a blank line and a URL with leading
		// spaces; only the two URLs are kept, the second one trimmed.
		site.page("/live.m3u", "#EXTM3U\n#EXTINF:-1,One\nhttp://s.test/3\n\n  http://s.test/4\n");
		Uri pls = Uri.parse(site.url("/live.pls"));
		// The type comes only from the MIME string: the same .pls URI gives an M3UFile for
		// audio/x-mpegurl, and null for audio/mpeg.
		assertTrue(PlayListFactory.create("audio/x-scpls", pls) instanceof PlsFile);
		assertTrue(PlayListFactory.create("audio/x-mpegurl", pls) instanceof M3UFile);
		assertFalse(PlayListFactory.create("audio/x-mpegurl", pls) instanceof PlsFile);
		assertNull(PlayListFactory.create("audio/mpeg", pls));

		// application/pls also selects the PLS reader; parse fetches the URI, and errors stays
		// empty when it succeeds.
		PlayListFile file = PlayListFactory.create("application/pls", pls);
		file.parse();
		assertEquals(Arrays.asList("http://s.test/1"), file.play_list());
		assertEquals("", file.errors());
		file = PlayListFactory.create("audio/x-mpegurl", Uri.parse(site.url("/live.m3u")));
		file.parse();
		assertEquals(Arrays.asList("http://s.test/3", "http://s.test/4"), file.play_list());

		// A 404 leaves the list empty, and the recorded error names the path.
		file = PlayListFactory.create("audio/x-mpegurl", Uri.parse(site.url("/none.m3u")));
		file.parse();
		assertTrue(file.play_list().isEmpty());
		assertTrue(file.errors().contains("/none.m3u"));
	}

	@Test
	public void parsersNoScreenUsesReadTheirDocuments() {
		site.page("/videos", "<allvideolist><video><title>One</title><yurl>http://y.test/watch?v=1</yurl></video></allvideolist>");
		site.page("/kpop", "<html><table class=\"a\" id=\"b\" title=\"extraVarsList\"><th>1</th></table></html>");
		// YoutubeParser stores each video's title and yurl in AllYoutube.
		assertTrue(YoutubeParser.XMLparse(null, site.url("/videos")));
		assertEquals("http://y.test/watch?v=1", AllYoutube.getOneYoutube(0).getYoutubeurl());
		assertTrue(KpopChartParser.XMLparse(null, site.url("/kpop")));
		// Port 1 has no listener here, so the connection fails and XMLparse returns false instead
		// of throwing.
		assertFalse(KpopChartParser.XMLparse(null, "http://127.0.0.1:1/kpop"));

		// logInState parses the string it is given rather than fetching a URL, and the text
		// Unsuccessful gives false.
		assertTrue(YFindFriend.logInState("<allvideolist><video><title>Two</title></video></allvideolist>", null));
		assertEquals("Two", AllYoutube.getOneYoutube(0).getTitle());
		assertFalse(YFindFriend.logInState("Unsuccessful", null));
	}

	/** A document cut off before its list's end tag stores no list, whatever it read. */
	@Test
	public void cutOffDocumentsLeaveTheHoldersEmpty() throws Exception {
		String url = site.url("/cut");
		// One whole chart and an opened second one, with no closing allchart tag.
		site.page("/cut", "<allchart><chart><id>1</id><chartname>A</chartname><artist>B</artist><rating>1</rating></chart><chart>");
		ChartXMLParser.XMLparse(null, url);
		assertTrue(AllChart.getAllchart().isEmpty());
		ChartListParser.XMLparse(null, url);
		assertTrue(AllChartList.getAllchartlist().isEmpty());
		site.page("/cut", "<allchannel><channel><name>C</name></channel><channel>");
		ChannelListParser.XMLparse(null, url);
		assertTrue(AllChannel.getAllchannel().isEmpty());
		site.page("/cut", "<alltrack><song><title>D</title></song><song>");
		RecentTrackParser.XMLparse(null, url);
		assertTrue(AllRecentTrack.getAllrecenttrack().isEmpty());
		site.page("/cut", "<allvideolist><video><title>E</title></video><video>");
		YoutubeParser.XMLparse(null, url);
		assertTrue(AllYoutube.getAllyoutube().isEmpty());
		YFindFriend.parser("<allvideolist><video><title>E</title></video><video>", null);
		assertTrue(AllYoutube.getAllyoutube().isEmpty());

		// SongInfoParser keeps fields read before the cut: currentsong is F, and the unfinished
		// currentartist ends empty.
		site.page("/cut", "<songinfo><currentsong>F</currentsong><currentartist>");
		SongInfoParser.XMLparse(null, url);
		assertEquals("F", KConstant.currentsong);
		assertEquals("", KConstant.currentartist);
		site.page("/cut", "<ArrayOfGetLyricResult><GetLyricResult><Lyric>G</Lyric></GetLyricResult><GetLyricResult>");
		// ArtistGetInfoParser keeps the one complete GetLyricResult and drops the unfinished one.
		ArtistGetInfoParser.XMLparse(null, url);
		assertEquals(1, AllGetLyricResult.getAllGetLyricResult().size());
		// A document cut inside a tag name makes ChartXMLParser return false.
		site.page("/cut", "<allchart><chart><id>1</id><chartname>A</chartname></chart><cha");
		assertFalse(ChartXMLParser.XMLparse(null, url));
	}
}
