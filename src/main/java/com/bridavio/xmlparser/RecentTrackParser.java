/*
 * Downloads recently played tracks as XML over HTTP and builds one RecentTrack per <song> element,
 * filling song id, artist, title, album and buy-CD link from child elements. XMLparse reads the
 * stream from getUrlData with a pull parser and sends each text event to the setter chosen by the
 * last start-tag name. The collected Vector reaches the AllRecentTrack holder only when
 * </alltrack> closes. A malformed URI, a failed request or bad XML yields false; document end
 * yields true.
 */
package com.bridavio.xmlparser;

import android.content.Context;
import android.util.Log;

import com.bridavio.holder.AllRecentTrack;
import com.bridavio.model.RecentTrack;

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

public class RecentTrackParser {	
	/**
	 * Example: <alltrack><song><songid>9</songid><title>T</title></song></alltrack> gives one
	 * RecentTrack with id "9" and song "T"; the <title> text goes to setSong and <songid> to
	 * setId.
	 */
	public static boolean XMLparse(Context context, String UrlFile){
		
		
		try{   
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
			// Runs after the stream opened, so a bad URI or request failure returns earlier and
			// leaves the holder as it was.
			AllRecentTrack.removeAll();
			
			RecentTrack rc = null;
			Vector<RecentTrack> allrc = new Vector<RecentTrack>();
			

			while(xrp.getEventType() != XmlPullParser.END_DOCUMENT){
				
				if(xrp.getEventType() == XmlPullParser.START_TAG){				
					getTxt = true;					
					startTag = xrp.getName();		
					if(startTag.equals("alltrack")){				
					}

					if (startTag.equals("song")) {
						rc = new RecentTrack();
					}
 				}else if(xrp.getEventType() == XmlPullParser.END_TAG){
 					String EndTag = xrp.getName();
 					// Text after a closing tag is skipped until the next opening tag, so
 					// whitespace cannot replace a field already read.
 					getTxt = false;
					if(EndTag.equals("alltrack")){
						AllRecentTrack.setAllrecenttrack(allrc);
						Log.d("Total Object :  ", " "+AllRecentTrack.getAllrecenttrack().size());
					}

					if (EndTag.equals("song")) {
						allrc.addElement(rc);
						rc = null;
					}
 				}else if(xrp.getEventType() == XmlPullParser.TEXT && getTxt){				
					String text = xrp.getText();
					
					if(startTag.equals("songid")){
						rc.setId(text);  
						Log.w("id", text);
					}
					else if(startTag.equals("artist")){
						rc.setArtist(text); 
					}
					else if(startTag.equals("title")){ 
						rc.setSong(text); 
					}
					else if(startTag.equals("album")){
						rc.setAlbum(text); 
					}
					else if(startTag.equals("buycd")){
						rc.setBuycd(text); 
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
