/*
 * Chooses a playlist parser by exact MIME type: both PLS types give PlsFile, the M3U type gives
 * M3UFile, and anything else gives null.
 */
package com.fenreren.android;

import android.net.Uri;

public class PlayListFactory
{
    public PlayListFactory()
    {
    }

    public static PlayListFile create(String mime_type, Uri uri)
    {
        return mime_type.equals("audio/x-scpls")  ? new PlsFile(uri) : mime_type.equals("application/pls") ? new PlsFile(uri) : mime_type.equals("audio/x-mpegurl") ? new M3UFile(uri) : null;
    }
}
