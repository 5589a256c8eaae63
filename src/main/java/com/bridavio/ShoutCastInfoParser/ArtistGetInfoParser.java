/*
 * Downloads an XML document over HTTP and turns each GetLyricResult element into a GetLyricResult
 * object that is handed to the AllGetLyricResult holder. XMLparse drives a pull parser over the
 * stream returned by getUrlData. It creates an object on each opening GetLyricResult tag, fills
 * its fields from the text of known child tags, and stores it on the closing tag. The holder is
 * emptied once per successful connection, so callers read the collection after XMLparse returns.
 */
package com.bridavio.ShoutCastInfoParser;

import android.content.Context;

import com.bridavio.holder.AllGetLyricResult;
import com.bridavio.model.GetLyricResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ArtistGetInfoParser {

	public ArtistGetInfoParser() {
		super();
	}
	/**
	 * Fetches the URL and passes each GetLyricResult element to AllGetLyricResult. Returns false
	 * on a malformed URL, XmlPullParserException or IOException, and true even if no element was
	 * found.
	 */
	public static boolean XMLparse(Context con, String URL){
		boolean result = true;
		// done is true between a start tag and its end tag, so whitespace text after a closing tag
		// is not written into the field named by that closing tag.
		boolean done = true;
		GetLyricResult songinfo = null;
		String text = "";

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		    factory.setNamespaceAware(true);
		    XmlPullParser xrp = factory.newPullParser();
			try {

				// Network and URI failures surface here, before removeall, so the holder keeps its
				// earlier contents when the request fails; ClientProtocolException is an
				// IOException and reaches the outer catch.
				xrp.setInput(getUrlData(URL), "UTF-8");
				 

			} catch (URISyntaxException e) {
				e.printStackTrace();
				return false;
			}

			AllGetLyricResult.removeall();
			
			while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (xrp.getEventType() == XmlPullParser.START_TAG ){
					done = true;
					// text keeps the name of the latest tag, and TEXT events use it to pick the
					// field: for <TrackId>42</TrackId> the value 42 goes to setTrackid.
					text = xrp.getName();
					
					 if (text.equals("GetLyricResult"))
						 songinfo = new GetLyricResult();
				}
				
				else if (xrp.getEventType() == XmlPullParser.END_TAG ){
					text = xrp.getName();
					done = false;
					if (text.equals("GetLyricResult"))
					 AllGetLyricResult.setGetLyricResult(songinfo);

					
				}
					
					else if (xrp.getEventType() == XmlPullParser.TEXT ){
						if(done){
							String tx = xrp.getText();
							if (text.equals("TrackId"))
								songinfo.setTrackid(tx);
							if (text.equals("LyricChecksum"))
								songinfo.setLyricchecksum(tx);
							if (text.equals("LyricId"))
								songinfo.setLyricid(tx);
							if (text.equals("LyricSong"))
								songinfo.setLyricsong(tx);
							if (text.equals("LyricArtist"))
								songinfo.setLyricartist(tx);
							if (text.equals("LyricUrl"))
								songinfo.setLyricurl(tx);
							if (text.equals("LyricCovertArtUrl"))
								songinfo.setLyriccovertarturl(tx);
							if (text.equals("LyricRank"))
								songinfo.setLyricrank(tx);
							if (text.equals("LyricCorrectUrl"))
								songinfo.setLyriccorrecturl(tx);
							if (text.equals("Lyric"))
								songinfo.setLyric(tx);
						}
					}

				// next() throws XmlPullParserException on malformed XML, which ends the loop with
				// false while objects already stored stay in the holder.
				xrp.next();

			}

		}
		
		catch (XmlPullParserException e) {
			result = false;
		} catch (IOException e1) {
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Performs a blocking GET with a new client on each call, so it must run off the UI thread,
	 * and returns the response body stream whatever the status code.
	 */
	public static InputStream getUrlData(String url)
			throws URISyntaxException, ClientProtocolException, IOException {

		DefaultHttpClient client = new DefaultHttpClient();

		HttpGet method = new HttpGet(new URI(url));

		HttpResponse res = client.execute(method);

		return res.getEntity().getContent();
	}

}
