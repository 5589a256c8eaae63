/*
 * Stand-in for the radio's web servers (www.radiosite.example, api.chartlyrics.com and
 * www.radio-app.example), which cannot be had here. stubs/hosts points those names at this
 * machine. JDK only; start it with
 *
 *     java stubs/RadioSite.java [port]      (port 80 by default)
 *
 * Every answer is computed from the request and the small catalogue below: what each of the four
 * channels plays now and played before follows the clock, the charts rank the songs by rating, the
 * video search matches the query's words, the lyrics are looked up by artist and title, and the
 * images are plain placeholder PNGs coloured by their name. A channel's stream is a quiet tone
 * (WAV) whose pitch tells the current song, for the rest of that song.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class RadioSite {

	static final String SITE = "http://www.radiosite.example";
	static final String IMAGES = SITE + "/androidapp/images/";
	static final String[] CHARTS = { "KPOP Love", "Live 2", "Live 3", "Live 4" };

	record Song(int id, String artist, String title, String album, int seconds, double rating, String lyric) {
		String buycd() {
			return album.isEmpty() ? "" : SITE + "/shop/" + id;
		}
	}

	static final List<Song> CATALOGUE = List.of(
			new Song(1, "Neon Tide", "Starlight Avenue", "Avenue", 214, 4.8, "Walking down the starlight avenue\nEvery light is calling you"),
			new Song(2, "Blue Orbit", "Paper Moon", "Orbit One", 198, 4.5, "Paper moon above the city\nFolded dreams so pretty"),
			new Song(3, "Seoul Echo", "Midnight Signal", "Signals", 241, 4.9, "Midnight signal on the radio\nTell me where the echoes go"),
			new Song(4, "Lucid Bloom", "Cherry Rain", "Bloom", 187, 4.2, "Cherry rain is falling down\nPink and quiet on the town"),
			new Song(5, "Neon Tide", "Glass Heart", "Avenue", 226, 4.6, "Glass heart in my hand\nHold it gently, understand"),
			new Song(6, "Han River Kids", "Summer Code", "Code", 203, 3.9, "Summer code, we break it all\nRunning till the evening falls"),
			new Song(7, "Blue Orbit", "Falling Up", "Orbit One", 232, 4.1, "Falling up into the blue\nGravity forgot us two"),
			new Song(8, "Velvet Nine", "Ninth Wave", "", 195, 4.4, "Here comes the ninth wave\nEverything we never gave"));

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", RadioSite::handle);
		server.start();
		System.out.println("Stand-in radio site on port " + port);
	}

	static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		long now = Instant.now().getEpochSecond();
		Matcher live = Pattern.compile("/androidapp/(?:live(\\d)/)?(\\w+)\\.php").matcher(path);
		String type = "text/xml";
		String body = null;
		byte[] binary = null;
		if (live.matches()) {
			int channel = live.group(1) == null ? 1 : Integer.parseInt(live.group(1));
			String page = live.group(2);
			if (channel >= 1 && channel <= 4) {
				if (page.equals("songinfo"))
					body = songInfo(channel, now);
				else if (page.equals("recenttrack"))
					body = recentTracks(channel, now);
				else if (page.equals("kpoplove"))
					body = chart(channel);
			}
			if (live.group(1) == null && page.equals("url")) {
				type = "application/json";
				body = "[{\"url\":\"" + IMAGES + "banner.png\"}]";
			} else if (live.group(1) == null && page.equals("abc")) {
				body = videos(query.getOrDefault("query", ""), query.getOrDefault("num", "5"));
			}
		} else if (path.equals("/androidapp/channellist.xml")) {
			body = channels();
		} else if (path.equals("/androidapp/chartnamelist.xml")) {
			body = chartNames();
		} else if (path.equals("/apiv1.asmx/SearchLyricDirect")) {
			body = lyric(query.getOrDefault("artist", ""), query.getOrDefault("song", ""));
		} else if (path.matches("/stream/live[1-4]")) {
			binary = stream(path.charAt(path.length() - 1) - '0', now);
		} else if (path.startsWith("/androidapp/images/") && path.endsWith(".png")) {
			binary = png(path.substring(path.lastIndexOf('/') + 1));
		} else if (path.equals("/site/") || path.equals("/androidapp/phonecomment.html")) {
			type = "text/html";
			body = page(path.equals("/site/") ? "News" : "Forum", now);
		}
		byte[] answer = binary != null ? binary : body != null ? body.getBytes(StandardCharsets.UTF_8) : null;
		exchange.getResponseHeaders().set("Content-Type", binary == null ? type + "; charset=utf-8"
				: path.endsWith(".png") ? "image/png" : "audio/wav");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
		if (answer != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(answer);
			out.close();
		}
		exchange.close();
	}

	static Map<String, String> query(String raw) {
		Map<String, String> values = new HashMap<>();
		if (raw != null)
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		return values;
	}

	/** Place i of channel n's turn: it plays the catalogue in order, two songs on from channel n-1. */
	static Song playing(int channel, int i) {
		return CATALOGUE.get(Math.floorMod(channel * 2 + i, CATALOGUE.size()));
	}

	/** The place in channel n's turn that plays now, and how far into that song it is. */
	static long[] position(int channel, long now) {
		int cycle = CATALOGUE.stream().mapToInt(Song::seconds).sum();
		long left = now % cycle;
		for (int i = 0;; i++) {
			int length = playing(channel, i).seconds();
			if (left < length)
				return new long[] { i, left };
			left -= length;
		}
	}

	static String songInfo(int channel, long now) {
		long[] at = position(channel, now);
		Song current = playing(channel, (int) at[0]);
		Song next = playing(channel, (int) at[0] + 1);
		String start = DateTimeFormatter.ofPattern("HH:mm:ss").withZone(ZoneOffset.UTC).format(Instant.ofEpochSecond(now - at[1]));
		return "<songinfo>" + tag("currentsong", current.title()) + tag("currentartist", current.artist())
				+ tag("currentalbum", current.album()) + tag("currentimageurl", IMAGES + "album" + current.id() + ".png")
				+ tag("starttime", start) + tag("nextsong", next.title()) + tag("nextartist", next.artist())
				+ tag("nextalbum", next.album()) + tag("buycdurl", current.buycd()) + "</songinfo>";
	}

	/** The five songs before the current one, the latest first. */
	static String recentTracks(int channel, long now) {
		int current = (int) position(channel, now)[0];
		StringBuilder xml = new StringBuilder("<alltrack>");
		for (int i = 1; i <= 5; i++) {
			Song song = playing(channel, current - i);
			xml.append("<song>").append(tag("songid", "" + song.id())).append(tag("artist", song.artist()))
					.append(tag("title", song.title())).append(tag("album", song.album()))
					.append(tag("buycd", song.buycd())).append("</song>");
		}
		return xml.append("</alltrack>").toString();
	}

	static String channels() {
		StringBuilder xml = new StringBuilder("<allchannel>");
		for (int n = 1; n <= 4; n++)
			xml.append("<channel>").append(tag("id", "" + n)).append(tag("name", CHARTS[n - 1] + " Radio"))
					.append(tag("streamurl", SITE + "/stream/live" + n)).append(tag("type", "aac"))
					.append(tag("fmvalue", (88 + 2 * n) + ".5")).append("</channel>");
		return xml.append("</allchannel>").toString();
	}

	static String chartNames() {
		StringBuilder xml = new StringBuilder("<allchart>");
		for (int n = 1; n <= 4; n++)
			xml.append("<chart>").append(tag("id", "" + n)).append(tag("chartname", CHARTS[n - 1] + " Chart")).append("</chart>");
		return xml.append("</allchart>").toString();
	}

	/** Chart n: every song, its rating lifted by up to 0.3 in a way that differs from chart to chart. */
	static String chart(int channel) {
		StringBuilder xml = new StringBuilder("<allchart>");
		for (Song song : CATALOGUE) {
			double rating = song.rating() + (song.id() + channel) % 4 / 10.0;
			xml.append("<chart>").append(tag("id", "" + song.id())).append(tag("filename", song.id() + ".mp3"))
					.append(tag("artist", song.artist())).append(tag("title", song.title()))
					.append(tag("album", song.album())).append(tag("buycd", song.buycd()))
					.append(tag("rating", String.format(Locale.ROOT, "%.1f", rating))).append("</chart>");
		}
		return xml.append("</allchart>").toString();
	}

	static List<String> words(String text) {
		List<String> words = new ArrayList<>(Arrays.asList(text.toLowerCase().split("[^\\p{L}\\p{N}]+")));
		words.removeIf(w -> w.length() < 2 || w.equals("mv"));
		return words;
	}

	/** The music videos whose artist and title share most words with the query, at most num. */
	static String videos(String query, String num) {
		List<String> asked = words(query);
		List<Song> found = new ArrayList<>();
		for (Song song : CATALOGUE)
			if (score(song, asked) > 0)
				found.add(song);
		found.sort((a, b) -> score(b, asked) - score(a, asked));
		StringBuilder xml = new StringBuilder("<allvideolist>");
		for (Song song : found.subList(0, Math.min(found.size(), Integer.parseInt(num))))
			xml.append("<video>").append(tag("title", song.artist() + " - " + song.title() + " MV"))
					.append(tag("thumbnail", IMAGES + "thumb" + song.id() + ".png"))
					.append(tag("yurl", "http://www.youtube.com/watch?v=mv" + song.id() + "kpl&feature=youtube_gdata"))
					.append(tag("duration", "" + song.seconds())).append("</video>");
		return xml.append("</allvideolist>").toString();
	}

	static int score(Song song, List<String> asked) {
		List<String> own = words(song.artist() + " " + song.title());
		return (int) asked.stream().filter(own::contains).count();
	}

	/** The lyric of the song with that artist and title, or a 404 when there is none. */
	static String lyric(String artist, String title) {
		for (Song song : CATALOGUE)
			if (song.artist().equalsIgnoreCase(artist.trim()) && song.title().equalsIgnoreCase(title.trim()))
				return "<GetLyricResult>" + tag("TrackId", "" + song.id()) + tag("LyricChecksum", Integer.toHexString(song.lyric().hashCode()))
						+ tag("LyricId", "" + (1000 + song.id())) + tag("LyricSong", song.title()) + tag("LyricArtist", song.artist())
						+ tag("LyricUrl", SITE + "/lyric/" + song.id()) + tag("LyricCovertArtUrl", IMAGES + "album" + song.id() + ".png")
						+ tag("LyricRank", "" + song.rating()) + tag("LyricCorrectUrl", SITE + "/lyric/" + song.id() + "/correct")
						+ tag("Lyric", song.lyric()) + "</GetLyricResult>";
		return null;
	}

	static String page(String title, long now) {
		StringBuilder html = new StringBuilder("<html><body><h1>" + title + "</h1><ul>");
		for (int n = 1; n <= 4; n++) {
			Song song = playing(n, (int) position(n, now)[0]);
			html.append("<li>").append(esc(CHARTS[n - 1] + ": " + song.artist() + " - " + song.title())).append("</li>");
		}
		return html.append("</ul></body></html>").toString();
	}

	/** 8 kHz 8-bit mono PCM: a tone of 110 Hz times the song's id, until the current song ends. */
	static byte[] stream(int channel, long now) {
		long[] at = position(channel, now);
		Song song = playing(channel, (int) at[0]);
		int samples = (int) (song.seconds() - at[1]) * 8000;
		java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
				.putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
				.put("data".getBytes()).putInt(samples);
		for (int i = 0; i < samples; i++)
			wav.put((byte) (128 + 20 * Math.sin(2 * Math.PI * 110 * song.id() * i / 8000)));
		return wav.array();
	}

	/** A solid placeholder whose colour comes from its name; banners are wide. */
	static byte[] png(String name) throws IOException {
		boolean banner = name.contains("banner");
		BufferedImage img = new BufferedImage(banner ? 320 : 120, banner ? 60 : 120, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	static String tag(String name, String text) {
		return "<" + name + ">" + esc(text) + "</" + name + ">";
	}

	static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
