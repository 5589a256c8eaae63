/*
 * Fetches a URL as text and stores the first JSON object's url in AllImageUrl: getUrlData opens
 * the response stream, GetText drains and closes it, and connect parses the string.
 */
package com.bridavio.holder;

import android.content.Context;
import android.util.Log;

import com.bridavio.model.ImageUrl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageUrlParser{
	
	public static InputStream getUrlData(String url) throws URISyntaxException, ClientProtocolException, IOException {
	    DefaultHttpClient client = new DefaultHttpClient();  
	    HttpGet method = new HttpGet(new URI(url));
	    HttpResponse res = client.execute(method);  
	    // The caller owns this stream and must close it; GetText does so.
	    return res.getEntity().getContent(); 
	}
	
	
	public static String GetText(InputStream in) throws IOException {
	    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
	    StringBuilder sb = new StringBuilder();

	    try {
	        String line;
	        while ((line = reader.readLine()) != null) {
	            // readLine strips line ends, so each line, the last included, gets a newline back.
	            sb.append(line + "\n");
	        }
	    } finally {
	        in.close();
	    }
	    return sb.toString();
	}
	
	public static boolean connect(Context con,String result) throws JSONException, IOException{

		boolean done = false;

		// A null result throws; an empty one returns false, leaving the stored list alone.
		if(result.length() >= 1){

			Log.w("log result is menu sectionparsing", result);
			JSONArray jsonArrayResult = new JSONArray(result);
			// An empty array or a non-object first element throws JSONException here.
			JSONObject jsonObject = jsonArrayResult.getJSONObject(0);
			// Cleared only once the text parsed, so a bad answer keeps the stored list.
			AllImageUrl.removeAll();

			Log.w("jsonObject", jsonObject.toString());
			ImageUrl imageUrl= new ImageUrl();

			try{

				imageUrl.setImageUrl(jsonObject.getString("url"));
				Log.d("url", jsonObject.getString("url"));

			}catch (Exception ex){

			}
			// A missing url field still adds an ImageUrl with no url set and reports true.
			AllImageUrl.setImageUrl(imageUrl);
			done = true;
		}
		return done;

	}
}
