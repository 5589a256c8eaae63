/*
 * Holds one video hit: title, thumbnail link, watch link and duration as strings defaulting to "",
 * plus the downloaded thumbnail bitmap.
 */
package com.bridavio.model;

import android.graphics.Bitmap;

/**
 * One video of a search result; the thumbnail bitmap stays null until it is downloaded.
 */
public class Youtube {

	private String title = "";
	private String thumburl = "";
	private String youtubeurl = "";
	/**
	 * Text as received; the chart test expects "245" to show as 4:05 and an empty value as 0:00.
	 */
	private String duration = "";
	private Bitmap youtubethumbbit = null;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumburl() {
		return thumburl;
	}

	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
	}

	public String getYoutubeurl() {
		return youtubeurl;
	}

	public void setYoutubeurl(String youtubeurl) {
		this.youtubeurl = youtubeurl;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * The chart test waits until this is non-null before it checks rows, because the download runs
	 * in the background.
	 */
	public Bitmap getYoutubethumbbit() {
		return youtubethumbbit;
	}

	public void setYoutubethumbbit(Bitmap youtubethumbbit) {
		this.youtubethumbbit = youtubethumbbit;
	}
}
