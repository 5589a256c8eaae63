/*
 * Runs the Radio tab: buttons on the player screen start background threads that fetch and parse
 * channel, song info, recent track and lyric data, then post back to the UI thread to fill the
 * views or show an alert. The chosen stream and its info URLs live in ALLURL and are set by
 * selectChannel before playAAC reads them; the song just fetched lives in KConstant and feeds the
 * lyrics lookup. The static aacPlayer is the playing state shared with other classes, and the
 * static instance lets NagareService stop the radio.
 */
package com.fenreren.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bridavio.ShoutCastInfoParser.ArtistGetInfoParser;
import com.bridavio.hitzradio.main.AboutActivity;
import com.bridavio.hitzradio.main.ImageFullScreenActivity;
import com.bridavio.hitzradio.main.MainPlayer;
import com.bridavio.hitzradio.main.SongloyricsFullScreenActivity;
import com.bridavio.holder.AllChannel;
import com.bridavio.holder.AllGetLyricResult;
import com.bridavio.holder.AllImageUrl;
import com.bridavio.holder.AllRecentTrack;
import com.bridavio.holder.ImageUrlParser;
import com.bridavio.kpopl.R;
import com.bridavio.model.Channel;
import com.bridavio.model.RecentTrack;
import com.bridavio.xmlparser.ChannelListParser;
import com.bridavio.xmlparser.RecentTrackParser;
import com.bridavio.xmlparser.SongInfoParser;
import com.welvelia.radio.utils.AlertMessage;
import com.welvelia.radio.utils.CacheImageDownloader;
import com.welvelia.radio.utils.Constant;
import com.welvelia.radio.utils.ImageDownload;

import java.util.Vector;

/**
 * The Radio tab. Its flipper shows 0, the player (banner, now playing, play/stop and the buttons),
 * 1, the channel list, and 2, the recent tracks. The banner drawable and its link are static, so
 * the other tabs show and open the same banner.
 */
public class RadioApp extends Activity {

	/**
	 * Stays null until the banner download succeeds; the UI thread applies it only when it is
	 * non-null.
	 */
	public static Drawable d = null;
	public static String imageUrl = "";
	/**
	 * Null means stopped; playClick and selectChannel check it to decide whether to stop first,
	 * and the tests reset it before each run.
	 */
	public static MediaPlayer aacPlayer = null;

	/**
	 * Set in onCreate, so getInstance returns null until a RadioApp has been created.
	 */
	private static RadioApp instance = null;

	private Context con;
	ViewFlipper flipper;
	private ImageView imageMainplayer;
	private ImageView playButton;
	private TextView songTitle;
	private TextView artistName;
	private ImageView albumImage;
	private ListView channelList;
	private ListView recentList;
	private final CacheImageDownloader downloader = new CacheImageDownloader();

	public static RadioApp getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.radioflipper);
		// Set here so NagareService's stop() reaches the current activity; a newer RadioApp
		// replaces an older one.
		instance = this;
		con = this;

		flipper = (ViewFlipper) findViewById(R.id.radioflipperid);
		// flipper must be assigned before this call; screen 0 is the player.
		loadScreen(0);
		imageMainplayer = (ImageView) findViewById(R.id.image_mainplayer);
		playButton = (ImageView) findViewById(R.id.playButton);
		songTitle = (TextView) findViewById(R.id.songtitle);
		artistName = (TextView) findViewById(R.id.artistname);
		albumImage = (ImageView) findViewById(R.id.albumImageView);
		channelList = (ListView) findViewById(R.id.channellist);
		recentList = (ListView) findViewById(R.id.recenttracklist);
		channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectChannel(position);
			}
		});

		// The banner link comes from the image URL JSON and the banner is that image. A failure
		// leaves d null, and the tabs keep their layout backgrounds.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Only when connect returns true is the first parsed link read and its image
					// fetched; otherwise d stays null.
					if (ImageUrlParser.connect(con, ImageUrlParser.GetText(ImageUrlParser.getUrlData(ALLURL.imageUrl)))) {
						imageUrl = AllImageUrl.getImageUrl(0).getImageUrl();
						Bitmap b = ImageDownload.DownloadImage(imageUrl);
						// Passing the resources lets the drawable scale the image for the screen
						// density; a failed decode gives null and leaves d null.
						d = b == null ? null : new BitmapDrawable(getResources(), b);
					}
				} catch (Exception e) {
					Log.w("banner", "" + e);
				}
				// Views may be touched only on the UI thread, so the result is posted there even
				// when the fetch failed.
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

	/**
	 * Opens the banner link in whatever app handles ACTION_VIEW for it.
	 */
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
			// A fresh player every time; stopAAC releases and clears the old one, and
			// selectChannel calls it first.
			aacPlayer = new MediaPlayer();
			aacPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// Throws for an unusable source, and the catch turns that into a stop, so the button
			// and state return to idle.
			aacPlayer.setDataSource(ALLURL.selectedUrl);
			aacPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
					loadSongInfo();
				}
			});
			// Returns at once; onPrepared runs later, and only then do playback and the song info
			// fetch begin.
			aacPlayer.prepareAsync();
			// Shown before preparing ends, so a click during buffering reaches stopAAC and cancels
			// it.
			playButton.setImageResource(R.drawable.stopbutton);
		} catch (Exception e) {
			Log.w("cannot play", ALLURL.selectedUrl + " " + e);
			// Releases the half-built player, so aacPlayer is null again and a later click
			// retries.
			stopAAC();
		}
	}

	/**
	 * Stops the player by releasing it, which is valid in every state, also while it still
	 * prepares, and removes the now playing notification.
	 */
	public void stopAAC() {
		if (aacPlayer != null) {
			// release() frees the player's resources; clearing the field afterwards is what
			// playClick reads as stopped.
			aacPlayer.release();
			aacPlayer = null;
		}
		playButton.setImageResource(R.drawable.playbutton);
		// Runs even when nothing played, so the button and the notification always end in the
		// stopped state.
		MyService.stopNotification();
	}

	/**
	 * Shows the song, artist and album art of ALLURL.activesonginfoURL, and the song in the
	 * notification while the radio plays.
	 */
	private void loadSongInfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread because it does network I/O; the UI step below then reads
				// the song, artist and image link from KConstant.
				SongInfoParser.XMLparse(con, ALLURL.activesonginfoURL);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						songTitle.setText(KConstant.currentsong);
						artistName.setText(KConstant.currentartist);
						if (KConstant.currentimageurl.length() > 0)
							downloader.download(KConstant.currentimageurl, albumImage);
						// The user may have stopped the radio during the fetch; then no
						// notification is posted.
						if (aacPlayer != null)
							MyService.startNotification(KConstant.currentartist + " - " + KConstant.currentsong);
					}
				});
			}
		}).start();
	}

	/**
	 * Channels button: lists the channel names.
	 */
	public void channelsClick(View v) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The rows come from AllChannel after this parse; showRows needs both the result
				// flag and a non-empty list to show them.
				final boolean parsed = ChannelListParser.XMLparse(con, ALLURL.channelxmlurl);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Vector<String> rows = new Vector<String>();
						for (Channel ch : AllChannel.getAllchannel())
							rows.add(ch.getName());
						showRows(parsed, channelList, R.layout.clist, R.id.chchannelname, rows, 1, "No Channel Found");
					}
				});
			}
		}).start();
	}

	/**
	 * Row i plays its stream; rows 0 to 3 also select that channel's song info and recent tracks,
	 * other rows keep the URLs chosen before.
	 */
	void selectChannel(int position) {
		// Only four channels have song info and recent track URLs; for example row 5 plays its own
		// stream but keeps the song info of the channel chosen before.
		String[] songinfo = { ALLURL.songinfo1, ALLURL.songinfo2, ALLURL.songinfo3, ALLURL.songinfo4 };
		String[] recent = { ALLURL.recentTrackurl1, ALLURL.recentTrackurl2, ALLURL.recentTrackurl3, ALLURL.recentTrackurl4 };
		// Set before playAAC, which reads the stream from ALLURL.selectedUrl.
		ALLURL.selectedUrl = AllChannel.getAllchannel().elementAt(position).getStreamurl();
		if (position < songinfo.length) {
			ALLURL.activesonginfoURL = songinfo[position];
			ALLURL.activeRecentURL = recent[position];
		}
		loadScreen(0);
		// Stopping first releases the old player; otherwise playAAC would overwrite aacPlayer and
		// leave the old stream playing.
		if (aacPlayer != null)
			stopAAC();
		playAAC();
	}

	/**
	 * Recent button: lists the channel's recent tracks as "artist - song".
	 */
	public void recentClick(View v) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Uses the recent track URL of the last channel picked in selectChannel among rows
				// 0 to 3.
				final boolean parsed = RecentTrackParser.XMLparse(con, ALLURL.activeRecentURL);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Vector<String> rows = new Vector<String>();
						for (RecentTrack rt : AllRecentTrack.getAllrecenttrack())
							rows.add(rt.getArtist() + " - " + rt.getSong());
						showRows(parsed, recentList, R.layout.rtlist, R.id.tracksong, rows, 2, "No Recent Track Found");
					}
				});
			}
		}).start();
	}

	/**
	 * Shows the rows on the list's screen, or the alert when nothing came back.
	 */
	private void showRows(boolean parsed, ListView list, int row, int text, Vector<String> rows, int screen, String none) {
		// A parse that worked but gave no rows is treated like a failure: the alert shows and the
		// screen stays as it was.
		if (parsed && rows.size() > 0) {
			// row is the layout of one list item, and text is the TextView inside it that gets
			// each string.
			list.setAdapter(new ArrayAdapter<String>(con, row, text, rows));
			loadScreen(screen);
		} else {
			AlertMessage.showMessage(con, "", none);
		}
	}

	/**
	 * Back from the channel and recent track lists to the player.
	 */
	public void backClick(View v) {
		loadScreen(0);
	}

	/**
	 * Lyrics button: looks up the lyrics of the song playing and shows the first result.
	 */
	public void lyricsClick(View v) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Uses the artist and song that loadSongInfo last stored in KConstant, so it looks
				// up whatever played most recently.
				final boolean parsed = ArtistGetInfoParser.XMLparse(con,
						ALLURL.getLyrics(KConstant.currentartist, KConstant.currentsong));
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (parsed && AllGetLyricResult.getAllGetLyricResult().size() > 0) {
							// Only the first result is kept, for the full-screen activity started
							// next.
							Constant.setLyric(AllGetLyricResult.getGetLyricResult(0));
							startActivity(new Intent(con, SongloyricsFullScreenActivity.class));
						} else {
							AlertMessage.showMessage(con, "", "No Lyrics Found");
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Album art: shows the cover art of the lyrics result full screen.
	 */
	public void albumClick(View v) {
		startActivity(new Intent(this, ImageFullScreenActivity.class));
	}

	/**
	 * Sleep button: asks for the minutes and starts the sleep timer with them.
	 */
	public void sleepClick(View v) {
		final EditText minutes = new EditText(this);
		// Number input keeps letters out, but the text may still be empty when OK is pressed.
		minutes.setInputType(InputType.TYPE_CLASS_NUMBER);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Sleep timer (minutes)");
		builder.setView(minutes);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MainPlayer.startTimer(RadioApp.this, minutes.getText().toString());
			}
		});
		builder.setNegativeButton("Cancel", null);
		builder.show();
	}

	public void aboutClick(View v) {
		startActivity(new Intent(this, AboutActivity.class));
	}
}
