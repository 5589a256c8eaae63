/*
 * Downloads now-playing information as XML over HTTP and copies it into static fields of
 * KConstant: the current song, artist, album, image URL and buy-CD URL, the start time, and the
 * next song, artist and album. XMLparse opens the stream through getUrlData, resets all nine
 * fields to empty strings, then walks pull-parser events, writing each text event into the field
 * named by the last start tag. Fields absent from the response stay empty. It returns false for a
 * malformed URI, a failed request or bad XML, and true at document end.
 */
package com.bridavio.xmlparser;

import android.content.Context;
import android.util.Log;

import com.fenreren.android.KConstant;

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

public class SongInfoParser {
	/**
	 * Example: <songinfo><currentsong>S</currentsong><nextsong>N</nextsong></songinfo> leaves
	 * currentsong "S", nextsong "N" and the other seven fields as "".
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
			// The reset happens only after the stream opened, so a URI or request failure keeps
			// the previous values; an XML error later leaves a mix of empty and newly read fields.
			KConstant.currentsong="";
			KConstant.currentartist="";
			KConstant.currentalbum="";
			KConstant.currentimageurl="";
			KConstant.starttime="";
			KConstant.nextsong="";
			KConstant.nextartist="";
			KConstant.nextalbum="";
			KConstant.currentbuycdurl="";

			while(xrp.getEventType() != XmlPullParser.END_DOCUMENT){
				
				if(xrp.getEventType() == XmlPullParser.START_TAG){				
					getTxt = true;					
					startTag = xrp.getName();		
					if(startTag.equals("allchart")){				
					}
					
					if(startTag.equals("songinfo")){				
					}
					
 				}else if(xrp.getEventType() == XmlPullParser.END_TAG){
 					String EndTag = xrp.getName();
 					// Text after a closing tag is skipped until the next opening tag, keeping
 					// whitespace from replacing the value just stored.
 					getTxt = false;
 					
 				 if(EndTag.equals("allchart")){
						}
					if(EndTag.equals("songinfo")){
						}
					 

				}else if(xrp.getEventType() == XmlPullParser.TEXT && getTxt){				
					String text = xrp.getText();
					
					if(startTag.equals("currentsong")){
						KConstant.currentsong=text;
						Log.w("currentsong", text);
					}
					else if(startTag.equals("currentartist")){
						KConstant.currentartist=text;
						Log.w("currentartist", text);
					}
					else if(startTag.equals("currentalbum")){
						KConstant.currentalbum=text;
						Log.w("currentalbum", text);
					}
					else if(startTag.equals("currentimageurl")){
						KConstant.currentimageurl=text;
						Log.w("currentimageurl", KConstant.currentimageurl);
					}
					else if(startTag.equals("starttime")){
						KConstant.starttime=text;
						Log.w("starttime", text);
					}
					else if(startTag.equals("nextsong")){
						KConstant.nextsong=text; 
						Log.w("nextsong", text);
					}
					else if(startTag.equals("nextartist")){
						KConstant.nextartist=text; 
						Log.w("nextartist", text);
					}
					else if(startTag.equals("nextalbum")){
						KConstant.nextalbum=text; 
						Log.w("nextalbum", text);
					}
					else if(startTag.equals("buycdurl")){
						KConstant.currentbuycdurl=text; 
						Log.w("buycdurl", text);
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
