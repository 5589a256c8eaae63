/*
 * Fetches a markup page over HTTP and walks every pull-parser event, remembering the last
 * start-tag name and ignoring text that follows an end tag. Text events are checked against a
 * table-attribute condition before rank and artist cells are logged. Nothing is stored, so the
 * return value only reports whether fetching and parsing reached the document end without a URI,
 * network or XML exception.
 */
package com.bridavio.xmlparser;

import android.content.Context;
import android.util.Log;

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

public class KpopChartParser {
	/**
	 * The parser is namespace aware and strict XML, so a page that is not well formed ends in
	 * XmlPullParserException and a false result.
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
			
			while(xrp.getEventType() != XmlPullParser.END_DOCUMENT){
				if(xrp.getEventType() == XmlPullParser.START_TAG){				
					getTxt = true;					
					startTag = xrp.getName();
 				}else if(xrp.getEventType() == XmlPullParser.END_TAG){
 					String EndTag = xrp.getName();
 					// Set to false so text between a closing tag and the next opening tag is
 					// skipped.
 					getTxt = false;
 				}else if(xrp.getEventType() == XmlPullParser.TEXT && getTxt){				
					String text = xrp.getText();
					
					if(startTag.equals("table") && xrp.getAttributeCount() > 1 && xrp.getAttributeValue(2).equalsIgnoreCase("extraVarsList")){
						
						if(startTag.equals("th")){
							Log.d("Rank ",""+text);
						}else if(startTag.equals("td")){
							Log.d("Artist : ",""+text);
						}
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
