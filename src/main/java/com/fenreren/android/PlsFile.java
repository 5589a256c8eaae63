/*
 * Overrides only M3UFile.entry, so the same parse loop reads PLS files.
 */
package com.fenreren.android;

import android.net.Uri;

/**
 * A PLS playlist: the stream URLs are the values of its FileN= lines.
 */
public class PlsFile extends M3UFile {

	public PlsFile(Uri uri) {
		super(uri);
	}

	@Override
	protected String entry(String line) {
		return line.matches("(?i)File\\d+=.+") ? line.substring(line.indexOf('=') + 1).trim() : null;
	}
}
