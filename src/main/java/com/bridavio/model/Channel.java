/*
 * Holds one channel's fields as strings, each starting as "", so an unset field reads as empty
 * rather than null; RadioApp lists the names and plays the stream URL of the row picked.
 */
package com.bridavio.model;

/**
 * One radio channel of the channel list.
 */
public class Channel {

	private String id = "";
	private String name = "";
	private String streamurl = "";
	private String type = "";
	private String fmvalue = "";

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStreamurl() {
		return streamurl;
	}

	public void setStreamurl(String streamurl) {
		this.streamurl = streamurl;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setFmvalue(String fmvalue) {
		this.fmvalue = fmvalue;
	}
}
