/*
 * Parses a video list given as XML text, not fetched here, into Youtube objects with title,
 * thumbnail URL, video link and duration, and hands them to the AllYoutube holder when
 * </allvideolist> closes. logInState wraps parser and turns its exceptions into a printed stack
 * trace and false. parser resets the holder, then runs the same pull-parser loop as the URL-based
 * video parser, routing each text event by the last start-tag name. Both classes reset and fill
 * the same holder, so whichever runs last decides its content.
 */
package com.bridavio.xmlparser;

import android.content.Context;
import android.util.Log;

import com.bridavio.holder.AllYoutube;
import com.bridavio.model.Youtube;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class YFindFriend {

	public static InputStream getUrlData(String url)
			throws URISyntaxException, ClientProtocolException, IOException {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpGet method = new HttpGet(new URI(url));
		HttpResponse res = client.execute(method);
		return res.getEntity().getContent();

	}
	
	/**
	 * Returns parser's result; an XmlPullParserException or IOException is printed and reported as
	 * false.
	 */
	public static boolean logInState(String UrlFile,Context con) {
		try {
			return parser(UrlFile,con);
		} catch (XmlPullParserException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return false;
	}
	
	// Parses the given XML text itself, not a URL.
	public static boolean parser(String urlData,Context con)
			throws XmlPullParserException, IOException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xrp = factory.newPullParser();
		String startTag = "";
		boolean getTxt = true;
		try {  
			// The string is turned into bytes and read back as UTF-8; any failure building the
			// input returns false before the holder is reset.
			InputStream is =new ByteArrayInputStream(urlData.getBytes());
			xrp.setInput(is, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		int eventType = xrp.getEventType();

		// Reached only when input setup succeeded; an XML error after this point propagates with
		// the holder already reset.
		AllYoutube.removeAll();

		Youtube yt = null; 
		Vector<Youtube> allyt = new Vector<Youtube>();

		// Example:
		// <allvideolist><video><title>A</title><duration>3:10</duration></video></allvideolist>
		// gives one Youtube with title "A" and duration "3:10", stored when </allvideolist> is
		// read.
		while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {
			if (xrp.getEventType() == XmlPullParser.START_TAG) {
				getTxt = true;
				startTag = xrp.getName();
				if (startTag.equals("allvideolist")) {
				}

				if (startTag.equals("video")) {
					yt = new Youtube();
				}
			} else if (xrp.getEventType() == XmlPullParser.END_TAG) {
				String EndTag = xrp.getName();
				// Text after an end tag is skipped until the next start tag, so whitespace cannot
				// overwrite a field.
				getTxt = false;
				if (EndTag.equals("allvideolist")) {
					AllYoutube.setAllyoutube(allyt);
					Log.d("Total Object :  ", " "+AllYoutube.getAllyoutube().size());
				}

				if (EndTag.equals("video")) {
					allyt.addElement(yt);
					yt = null;
				}
			} else if (xrp.getEventType() == XmlPullParser.TEXT && getTxt) {
				String text = xrp.getText();  

				if (startTag.equals("title")) {
					yt.setTitle(text);
					Log.w("title is", text);
				}
				else if (startTag.equals("thumbnail")) {
					yt.setThumburl(text);
					Log.w("thumbnail is", text);
				}
				else if (startTag.equals("yurl")) {
					yt.setYoutubeurl(text);
					Log.w("videolink is", text);
				}

				else if (startTag.equals("duration")) {
					yt.setDuration(text);
					Log.w("duration is", text);
				}


			}
			xrp.next();
		}
		return true;
	}
}
