/*
 * Opens the Uri as a URL, reads it line by line and adds every line that entry() accepts to the
 * playlist; PlsFile changes only entry() to reuse this loop. parse() must run before play_list()
 * and errors() give results.
 */
package com.fenreren.android;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * An M3U playlist: every line that is neither blank nor a '#' comment is a stream URL.
 */
public class M3UFile implements PlayListFile {

	private final Uri uri;
	private final PlayList playList = new PlayList();
	private String errors = "";

	public M3UFile(Uri uri) {
		this.uri = uri;
	}

	/**
	 * The stream URL a line holds, or null for a line that holds none.
	 */
	protected String entry(String line) {
		return line.length() == 0 || line.startsWith("#") ? null : line;
	}

	/**
	 * Reads the playlist at the Uri; a read failure is kept for errors().
	 */
	public void parse() {
		// Both are reset first, so a second parse replaces the old entries instead of appending to
		// them.
		playList.clear();
		errors = "";
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(uri.toString()).openStream()));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					String url = entry(line.trim());
					if (url != null)
						playList.add(url);
				}
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			// Entries read before the failure stay in the playlist.
			errors = "Cannot read " + uri + ": " + e;
		}
	}

	/**
	 * What failed in the last parse, or "" when nothing did.
	 */
	public String errors() {
		return errors;
	}

	public PlayList play_list() {
		return playList;
	}
}
