/*
 * Shows, full screen, the lyric text of the GetLyricResult held by Constant; setBackSong closes
 * the screen.
 */
package com.bridavio.hitzradio.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvelia.radio.utils.Constant;
import com.bridavio.kpopl.R;
import com.bridavio.model.GetLyricResult;

public class SongloyricsFullScreenActivity extends Activity {
	private TextView songTexts;
	private GetLyricResult lyricResult=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FullScreen.makeFullScreen(this);
		setContentView(R.layout.songloyrics);
		// The lyric has to be stored in Constant before this starts; a null result fails on the
		// next lines.
		lyricResult = Constant.getLyric();
		songTexts = (TextView) findViewById(R.id.detailsText);
		songTexts.setText(lyricResult.getLyric());
	}
	
	public void setBackSong(View v) {
		this.finish();
	}

}
