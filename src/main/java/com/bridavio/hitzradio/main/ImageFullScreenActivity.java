/*
 * Shows the cover art of the first lyric result full screen. onCreate makes the window full screen
 * before setting the layout. It then takes entry 0 from AllGetLyricResult and gives its trimmed
 * cover URL to CacheImageDownloader, which loads it into the image view. The back handler only
 * finishes the activity.
 */
package com.bridavio.hitzradio.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welvelia.radio.utils.CacheImageDownloader;
import com.bridavio.holder.AllGetLyricResult;
import com.bridavio.kpopl.R;
import com.bridavio.model.GetLyricResult;

public class ImageFullScreenActivity extends Activity {
	
	private ImageView image;
	private String imageURL="";
	
	private GetLyricResult result;
	
	private CacheImageDownloader downloader = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		FullScreen.makeFullScreen(this);
		setContentView(R.layout.imagefull);
		
		downloader = new CacheImageDownloader();
		image = (ImageView) findViewById(R.id.FullImageview);
		pullLyricsAndImage();
	}
	
	private void pullLyricsAndImage() {
		
		// With no lyric results, the image stays empty.
		if (AllGetLyricResult.getAllGetLyricResult().size() != 0) {
			
			result = AllGetLyricResult.getGetLyricResult(0);
			// The comparison is trimmed and case-insensitive, and imageURL starts empty, so an
			// empty cover URL loads nothing.
			if (!imageURL.trim().equalsIgnoreCase(result.getLyriccovertarturl().trim())) {
				imageURL = result.getLyriccovertarturl().trim();
				
				downloader.download(imageURL, image);
			}
		}
	}
	
	
	public void setFullImageBack(View v){
		finish();
	}
	
	
	
	
}
