/*
 * Holds the banner link read from the JSON; RadioApp reads the first entry's value.
 */
package com.bridavio.model;

/**
 * The banner link read from the image URL JSON.
 */
public class ImageUrl {

	private String imageUrl = "";

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
