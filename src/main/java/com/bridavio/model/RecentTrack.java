/*
 * Holds a recent track's fields as strings defaulting to ""; RadioApp reads artist and song to
 * build each "artist - song" row of the recent list.
 */
package com.bridavio.model;

/**
 * One recently played track of a channel.
 */
public class RecentTrack {

	private String id = "";
	private String artist = "";
	private String song = "";
	private String album = "";
	private String buycd = "";

	public void setId(String id) {
		this.id = id;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getSong() {
		return song;
	}

	public void setSong(String song) {
		this.song = song;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setBuycd(String buycd) {
		this.buycd = buycd;
	}
}
