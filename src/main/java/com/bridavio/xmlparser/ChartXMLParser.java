/*
 * Downloads an XML list of charts over HTTP and builds one Chart per <chart> element, taking its
 * id and chart name from child elements. XMLparse reads the stream from getUrlData with a pull
 * parser, tracks the last start-tag name, and hands the accumulated Vector to the AllChart holder
 * when </allchart> closes. It shares the root element name with the chart song list but fills a
 * different holder. Failures in the URI, the request or the XML return false; reaching document
 * end returns true.
 */
package com.bridavio.xmlparser;

import android.content.Context;
import android.util.Log;

import com.bridavio.holder.AllChart;
import com.bridavio.model.Chart;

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

public class ChartXMLParser {
	/**
	 * Example: <allchart><chart><id>2</id><chartname>Top</chartname></chart></allchart> gives one
	 * Chart with id "2" and name "Top", stored when </allchart> is read.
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
			// Reached only after the stream opened, so request and URI failures return before the
			// holder is reset.
			AllChart.removeAll();
			
			Chart ch = null;
			Vector<Chart> allchart = new Vector<Chart>();
			

			while(xrp.getEventType() != XmlPullParser.END_DOCUMENT){
				
				if(xrp.getEventType() == XmlPullParser.START_TAG){				
					getTxt = true;					
					startTag = xrp.getName();		
					if(startTag.equals("allchart")){				
					}

					if (startTag.equals("chart")) {
						ch = new Chart();
					}
 				}else if(xrp.getEventType() == XmlPullParser.END_TAG){
 					String EndTag = xrp.getName();
 					// Stops text events after a closing tag from being routed to the element that
 					// just ended.
 					getTxt = false;
					if(EndTag.equals("allchart")){
						AllChart.setAllchart(allchart);
					}

					if (EndTag.equals("chart")) {
						allchart.addElement(ch);
						ch = null;
					}
 				}else if(xrp.getEventType() == XmlPullParser.TEXT && getTxt){				
					String text = xrp.getText();
					if(startTag.equals("id")){
						ch.setId(text);  
						Log.w("id is", text);
					}else if(startTag.equals("chartname")){
						ch.setChname(text);  
						Log.w("chartname is", text);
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
