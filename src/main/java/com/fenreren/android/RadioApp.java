package com.fenreren.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bridavio.holder.AllImageUrl;
import com.bridavio.holder.ImageUrlParser;
import com.bridavio.kpopl.R;
import com.welvelia.radio.utils.ImageDownload;

/**
 * The Radio tab: the banner, the now playing texts and the play/stop button. The banner drawable
 * and its link are static, so the other tabs show and open the same banner.
 */
public class RadioApp extends Activity {

	public static Drawable d = null;
	public static String imageUrl = "";
	public static MediaPlayer aacPlayer = null;

	private static RadioApp instance = null;

	private Context con;
	ViewFlipper flipper;
	private ImageView imageMainplayer;
	private ImageView playButton;
	private TextView songTitle;
	private TextView artistName;
	private ImageView albumImage;

	public static RadioApp getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.radioflipper);
		instance = this;
		con = this;

		flipper = (ViewFlipper) findViewById(R.id.radioflipperid);
		loadScreen(0);
		imageMainplayer = (ImageView) findViewById(R.id.image_mainplayer);
		playButton = (ImageView) findViewById(R.id.playButton);
		songTitle = (TextView) findViewById(R.id.songtitle);
		artistName = (TextView) findViewById(R.id.artistname);
		albumImage = (ImageView) findViewById(R.id.albumImageView);

		// The banner link comes from the image URL JSON and the banner is that image. A failure
		// leaves d null, and the tabs keep their layout backgrounds.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (ImageUrlParser.connect(con, ImageUrlParser.GetText(ImageUrlParser.getUrlData(ALLURL.imageUrl)))) {
						imageUrl = AllImageUrl.getImageUrl(0).getImageUrl();
						Bitmap b = ImageDownload.DownloadImage(imageUrl);
						d = b == null ? null : new BitmapDrawable(getResources(), b);
					}
				} catch (Exception e) {
					Log.w("banner", "" + e);
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (d != null) {
							d.setDither(true);
							imageMainplayer.setBackgroundDrawable(d);
						}
					}
				});
			}
		});
		t.start();
	}

	public void imageClick(View v) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(imageUrl)));
	}

	/**
	 * The index selects the flipper child.
	 */
	public void loadScreen(int screenindex) {
		flipper.setDisplayedChild(screenindex);
	}

	/**
	 * Play/stop button: stops a running player, else plays the selected stream.
	 */
	public void playClick(View v) {
		if (aacPlayer != null)
			stopAAC();
		else
			playAAC();
	}

	/**
	 * Prepares ALLURL.selectedUrl asynchronously and starts it once it is prepared.
	 */
	public void playAAC() {
		try {
			aacPlayer = new MediaPlayer();
			aacPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			aacPlayer.setDataSource(ALLURL.selectedUrl);
			aacPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			aacPlayer.prepareAsync();
			playButton.setImageResource(R.drawable.stopbutton);
		} catch (Exception e) {
			Log.w("cannot play", ALLURL.selectedUrl + " " + e);
			stopAAC();
		}
	}

	/**
	 * Stops and releases the player and removes the now playing notification.
	 */
	public void stopAAC() {
		if (aacPlayer != null) {
			aacPlayer.stop();
			aacPlayer.release();
			aacPlayer = null;
		}
		playButton.setImageResource(R.drawable.playbutton);
		MyService.stopNotification();
	}
}
