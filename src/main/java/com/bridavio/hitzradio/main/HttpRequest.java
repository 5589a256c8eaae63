/*
 * Builds the search address from the base, query and count, fetches it through ImageUrlParser and
 * returns the body as text. For example, query Artist+35+Title+35+MV with num 5 requests
 * base?query=Artist+35+Title+35+MV&num=5.
 */
package com.bridavio.hitzradio.main;

import com.bridavio.holder.ImageUrlParser;

/**
 * Fetches the video search as text for YFindFriend.
 */
public class HttpRequest {

	/**
	 * Returns the body of baseURL?query=...&num=...; the query is sent as given, its spaces
	 * already turned into '+'.
	 */
	public String getYoutubeData(String query, String num, String baseURL) throws Exception {
		return ImageUrlParser.GetText(ImageUrlParser.getUrlData(baseURL + "?query=" + query + "&num=" + num));
	}
}
