/*
 * Holds one lyric search hit as strings defaulting to "", filled through setters; only the lyric
 * text and the cover art link can be read back.
 */
package com.bridavio.model;

/**
 * One result of a lyric search.
 */
public class GetLyricResult {

	private String trackid = "";
	private String lyricchecksum = "";
	private String lyricid = "";
	private String lyricsong = "";
	/**
	 * RadioApp passes the first search result to Constant.setLyric and then opens
	 * SongloyricsFullScreenActivity.
	 */
	private String lyric = "";
	private String lyricartist = "";
	private String lyricurl = "";
	private String lyriccovertarturl = "";
	private String lyricrank = "";
	private String lyriccorrecturl = "";

	public void setTrackid(String trackid) {
		this.trackid = trackid;
	}

	public void setLyricchecksum(String lyricchecksum) {
		this.lyricchecksum = lyricchecksum;
	}

	public void setLyricid(String lyricid) {
		this.lyricid = lyricid;
	}

	public void setLyricsong(String lyricsong) {
		this.lyricsong = lyricsong;
	}

	public String getLyric() {
		return lyric;
	}

	public void setLyric(String lyric) {
		this.lyric = lyric;
	}

	public void setLyricartist(String lyricartist) {
		this.lyricartist = lyricartist;
	}

	public void setLyricurl(String lyricurl) {
		this.lyricurl = lyricurl;
	}

	public String getLyriccovertarturl() {
		return lyriccovertarturl;
	}

	public void setLyriccovertarturl(String lyriccovertarturl) {
		this.lyriccovertarturl = lyriccovertarturl;
	}

	public void setLyricrank(String lyricrank) {
		this.lyricrank = lyricrank;
	}

	public void setLyriccorrecturl(String lyriccorrecturl) {
		this.lyriccorrecturl = lyriccorrecturl;
	}
}
