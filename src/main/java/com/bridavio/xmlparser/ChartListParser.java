/*
 * Fetches a chart song list as XML over HTTP and turns each <chart> element into a ChartList,
 * filling song id, file name, artist, title, album, buy-CD URL and rating from child elements. The
 * pull-parser loop in XMLparse remembers the last start-tag name and routes each text event to the
 * matching setter. The Vector built along the way reaches the AllChartList holder only when
 * </allchart> closes. The method returns false on a malformed URI, a network failure or bad XML,
 * and true at document end.
 */
package com.bridavio.xmlparser;

import android.content.Context;
import android.util.Log;

import com.bridavio.holder.AllChartList;
import com.bridavio.model.ChartList;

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

public class ChartListParser {
	/**
	 * Example: <allchart><chart><id>3</id><artist>A</artist><rating>5</rating></chart></allchart>
	 * gives one ChartList with song id "3", artist "A" and rating "5"; child tags not listed below
	 * are read but dropped.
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
			// Called only after the stream opened, so a bad URI or request failure returns before
			// this; an XML error later returns false with the holder already reset and no new list
			// set.
			AllChartList.removeAll();
			
			ChartList lc = null;
			Vector<ChartList> alllc = new Vector<ChartList>();
			

			while(xrp.getEventType() != XmlPullParser.END_DOCUMENT){
				
				if(xrp.getEventType() == XmlPullParser.START_TAG){				
					getTxt = true;					
					startTag = xrp.getName();		
					if(startTag.equals("allchart")){				
					}
					
					if (startTag.equals("chart")) {
						lc = new ChartList();
					}
 				}else if(xrp.getEventType() == XmlPullParser.END_TAG){
 					String EndTag = xrp.getName();
 					// Clearing the flag here keeps whitespace between elements from replacing the
 					// last field, because startTag still holds the name of the element that just
 					// closed.
 					getTxt = false;
 					 
					if(EndTag.equals("allchart")){
						AllChartList.setAllchartlist(alllc);
						Log.d("Total Object :  ", " "+AllChartList.getAllchartlist().size());
					}

					if (EndTag.equals("chart")) {
						alllc.addElement(lc);
						lc = null;
					}
 				}else if(xrp.getEventType() == XmlPullParser.TEXT && getTxt){				
					String text = xrp.getText();
					
					if(startTag.equals("id")){
						lc.setSongid(text);  
						Log.w("id", text);
					}else if(startTag.equals("filename")){
						lc.setFilename(text);  
					}
					else if(startTag.equals("artist")){
						lc.setArtist(text); 
						Log.w("artist is", text);
					}
					else if(startTag.equals("title")){
						lc.setTitle(text); 
						Log.w("title is", text);
					}
					else if(startTag.equals("album")){
						lc.setAlbum(text);
						Log.w("album is", text);
					}
					else if(startTag.equals("buycd")){
						lc.setBuycdurl(text);
					}
					else if(startTag.equals("rating")){
						lc.setRating(text);
						Log.w("Rating : ", text);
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

	/**
	 * A new client is built for each call and the response body stream goes straight to the
	 * parser; a malformed url throws URISyntaxException before any request is sent.
	 */
	public static InputStream getUrlData(String url)
			throws URISyntaxException, ClientProtocolException, IOException {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpGet method = new HttpGet(new URI(url));
		HttpResponse res = client.execute(method);
		return res.getEntity().getContent();

	}
	
}
