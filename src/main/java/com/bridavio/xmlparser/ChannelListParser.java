/*
 * Downloads an XML channel list over HTTP, builds one Channel per <channel> element and hands the
 * collected Vector to the AllChannel holder when </allchannel> closes. XMLparse runs a pull-parser
 * loop over the stream that getUrlData opens, and the last start-tag name picks the Channel setter
 * for each text event. It returns false for a malformed URI, a failed request or bad XML, and true
 * once the document end is reached.
 */
package com.bridavio.xmlparser;

import android.content.Context;
import android.util.Log;

import com.bridavio.holder.AllChannel;
import com.bridavio.model.Channel;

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

public class ChannelListParser {
	/**
	 * Example: <allchannel><channel><id>7</id><name>Jazz</name></channel></allchannel> yields one
	 * Channel with id "7" and name "Jazz", stored when </allchannel> is read; a document without
	 * that closing tag leaves the holder without the new list.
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
			// Runs only once the stream is open, so a bad URI or failed request returns before the
			// holder is touched, while a later parse error returns false after it.
			AllChannel.removeAll();
			
			Channel ch = null;
			Vector<Channel> allchannel = new Vector<Channel>();
			
			while(xrp.getEventType() != XmlPullParser.END_DOCUMENT){
				if(xrp.getEventType() == XmlPullParser.START_TAG){				
					getTxt = true;					
					startTag = xrp.getName();				
					if(startTag.equals("allchannel")){				
					}

					if (startTag.equals("channel")) {
						ch = new Channel();
					}
 				}else if(xrp.getEventType() == XmlPullParser.END_TAG){
 					String EndTag = xrp.getName();
 					// Text after an end tag, such as whitespace between elements, is ignored until
 					// the next start tag, so it cannot overwrite the field just read.
 					getTxt = false;
					if(EndTag.equals("allchannel")){
						AllChannel.setAllchannel(allchannel);
						Log.d("Total Object :  ", " "+AllChannel.getAllchannel().size());
					}

					if (EndTag.equals("channel")) {
						allchannel.addElement(ch);
						ch = null;
					}
 				}else if(xrp.getEventType() == XmlPullParser.TEXT && getTxt){				
					String text = xrp.getText();
					if(startTag.equals("id")){
						ch.setId(text);  
					}else if(startTag.equals("name")){
						ch.setName(text);  
					}else if(startTag.equals("streamurl")){
						ch.setStreamurl(text);  
					}else if(startTag.equals("type")){
						ch.setType(text);
					}
					else if(startTag.equals("fmvalue")){
						ch.setFmvalue(text);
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
