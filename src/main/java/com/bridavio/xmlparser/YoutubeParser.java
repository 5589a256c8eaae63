/*
 * Downloads a video list as XML over HTTP and builds one Youtube object per <video> element,
 * setting title, thumbnail URL, video link and duration from child elements. XMLparse reads the
 * stream from getUrlData with a pull parser, tracks the last start-tag name, and hands the
 * collected Vector to the AllYoutube holder when </allvideolist> closes. The same holder is reset
 * and filled by the string-based video parser, so the last run decides its content. It returns
 * false on a malformed URI, a network failure or bad XML, and true at document end.
 */
package com.bridavio.xmlparser;

import android.content.Context;
import android.util.Log;

import com.bridavio.holder.AllYoutube;
import com.bridavio.model.Youtube;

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

public class YoutubeParser {
		/**
		 * Example: <allvideolist><video><title>A</title><yurl>u</yurl></video></allvideolist>
		 * gives one Youtube with title "A" and link "u"; a missing </allvideolist> leaves the
		 * holder without the new list.
		 */
		public static boolean XMLparse(Context context, String UrlFile){

			try{
				//XML Parsing Code Started
				boolean getTxt = true;
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				XmlPullParser xrp = factory.newPullParser();
				String startTag = "";
				try{
					xrp.setInput(getUrlData(UrlFile),"UTF-8");
				} catch (URISyntaxException e) {
					e.printStackTrace();
					return false;
				}
				// Called only after the stream opened, so request and URI failures return earlier
				// with the holder untouched, while an XML error later returns false after the
				// reset.
				AllYoutube.removeAll();
				
				Youtube yt = null;
				Vector<Youtube> allyt = new Vector<Youtube>();
				
				while(xrp.getEventType() != XmlPullParser.END_DOCUMENT){
					if(xrp.getEventType() == XmlPullParser.START_TAG){				
						getTxt = true;					
						startTag = xrp.getName();				
						if(startTag.equals("allvideolist")){				
						}

						if (startTag.equals("video")) {
							yt = new Youtube();
						}
	 				}else if(xrp.getEventType() == XmlPullParser.END_TAG){
	 					String EndTag = xrp.getName();
	 					// Text after a closing tag is ignored until the next opening tag, so
	 					// whitespace between elements does not replace the last field.
	 					getTxt = false;
						if(EndTag.equals("allvideolist")){
							AllYoutube.setAllyoutube(allyt);
							Log.d("Total Object :  ", " "+AllYoutube.getAllyoutube().size());
						}

						if (EndTag.equals("video")) {
							allyt.addElement(yt);
							yt = null;
						}
	 				}else if(xrp.getEventType() == XmlPullParser.TEXT && getTxt){				
						String text = xrp.getText();
						
						if(startTag.equals("title")){
							yt.setTitle(text); 
							Log.w("title is", text); 
						}
						else if(startTag.equals("thumbnail")){ 
							yt.setThumburl(text); 
							Log.w("thumbnail is", text); 
						}
						else if(startTag.equals("yurl")){ 
							yt.setYoutubeurl(text); 
							Log.w("videolink is", text); 
						}
						
						else if(startTag.equals("duration")){ 
							yt.setDuration(text); 
							Log.w("duration is", text); 
						}
						
						
	 				}
					xrp.next();
				} 
				return true;
			}catch (XmlPullParserException e) {
				return false;
			} catch (IOException e) {
				return false;
			} 
		}

		public static InputStream getUrlData(String url)
				throws URISyntaxException, ClientProtocolException, IOException {
			DefaultHttpClient client = new DefaultHttpClient();
			HttpGet method = new HttpGet(new URI(url));
			HttpResponse res = client.execute(method);
			return res.getEntity().getContent();

		}
	}
