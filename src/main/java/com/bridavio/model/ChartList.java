/*
 * Holds one chart song's fields as strings defaulting to "", so an unset field reads as empty
 * rather than null.
 */
package com.bridavio.model;

/**
 * One song of a chart; the rating orders the chart.
 */
public class ChartList {

	private String songid = "";
	private String filename = "";
	private String artist = "";
	private String title = "";
	private String album = "";
	/**
	 * May be empty; the chart test expects an empty link to show a toast instead of opening a
	 * page.
	 */
	private String buycdurl = "";
	/**
	 * Kept as text such as "135.5"; the chart test expects songs ordered by its numeric value,
	 * highest first.
	 */
	private String rating = "";

	public void setSongid(String songid) {
		this.songid = songid;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getBuycdurl() {
		return buycdurl;
	}

	public void setBuycdurl(String buycdurl) {
		this.buycdurl = buycdurl;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}
}
