/*
 * Shows a flipper of three screens: the chart list (0), the songs of a picked chart (1) and video
 * search results for a picked song (2). Each load runs on a background thread behind the shared
 * progress dialog. When the load finishes, it posts to the UI thread, which cancels the dialog,
 * builds an adapter over a static holder (AllChart, AllChartList or AllYoutube) and flips to the
 * matching screen. Search-result thumbnails are fetched by one thread per row; each thread stores
 * its bitmap back in AllYoutube and posts a list refresh. onResume reopens the results screen only
 * when KConstant.activechartscreen was set by a video search.
 */
package com.bridavio.hitzradio.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.welvelia.radio.utils.AlertMessage;
import com.welvelia.radio.utils.ImageDownload;
import com.welvelia.radio.utils.MySharedPreferencesHelper;
import com.welvelia.radio.utils.MyUtils;
import com.bridavio.holder.AllChart;
import com.bridavio.holder.AllChartList;
import com.bridavio.holder.AllYoutube;
import com.bridavio.kpopl.R;
import com.bridavio.model.Chart;
import com.bridavio.model.ChartList;
import com.bridavio.model.Youtube;
import com.bridavio.xmlparser.ChartListParser;
import com.bridavio.xmlparser.ChartXMLParser;
import com.bridavio.xmlparser.YFindFriend;
import com.fenreren.android.ALLURL;
import com.fenreren.android.KConstant;
import com.fenreren.android.MyService;
import com.fenreren.android.RadioApp;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class ChartActivity extends Activity{
	
	private ImageView imageChart,imageUtube;
	private ImageView imageChartDescription;

	private Intent intent;
	
	private Context con;
	private ImageView chartdesback;
	private TextView chardesname;
	IconicAdapter adapter;
		
	/*chart flipper*/
	ViewFlipper flipper;
	private ListView chartList;
	ListView chartSongList;
	ChartSongAdapter chartSongAdapter;
	/*youtube search result*/
	ListView youtubelv;
	YoutubeIconicAdapter youtubeadapter;
	private ImageView youtubeback;
	
	/**
	 * Written by the search thread and read by the UI-thread runnable it posts. It holds
	 * "Unsuccessful" when the request throws.
	 */
	private String youtuberesult="";
	/**
	 * Static and shared by every load, so any finishing load cancels the dialog shown last.
	 * MainPlayer.CloseApps dismisses it too.
	 */
	public static ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chartflipper);
		con=this;
		flipper=(ViewFlipper)findViewById(R.id.chartflipperid);
		// Starts on the chart list; screen 1 is filled by a chart click and screen 2 by a video
		// search.
		loadScreen(0);
		chartList =(ListView) findViewById(R.id.chartlist);
		chartSongList =(ListView) findViewById(R.id.crlist);
		youtubelv=(ListView)findViewById(R.id.youtubelist);		
		youtubelv.setCacheColorHint(Color.WHITE);
		
		chartdesback=(ImageView) findViewById(R.id.chardesback);
		chardesname=(TextView) findViewById(R.id.chartnamedes);
		//back 
		youtubeback=(ImageView) findViewById(R.id.youtubeback);
		
		// Offline only shows an alert; the chart load below still starts either way.
		if (MySharedPreferencesHelper.isOnline(this)) {
	
			//chart
			imageChart = (ImageView) findViewById(R.id.image_chart);
			imageChartDescription = (ImageView) findViewById(R.id.image_chartdescription);
			imageUtube = (ImageView) findViewById(R.id.image_utube);
			
			// RadioApp.d is shared as the background of all three image views only when it is set.
			if (RadioApp.d != null) {
				RadioApp.d.setDither(true);
				imageChart.setBackgroundDrawable(RadioApp.d);
				imageChartDescription.setBackgroundDrawable(RadioApp.d);
				imageUtube.setBackgroundDrawable(RadioApp.d);
			}
		}
		else{
			AlertMessage.showMessage(this,"No Internet", "Please check your internet connection");
		}
		
		//click
		youtubeback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				loadScreen(1);
			}
		});
		
		chartdesback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				loadScreen(0);
				
			}
		});
		
		// The dialog is shown before the thread starts, so the cancel posted at the end always
		// finds it.
		pDialog = ProgressDialog.show(con, "", "Loading Chart...", false,false);
		
		Thread d = new Thread(new Runnable() {
			@Override
			public void run() {

				// The parse result is only logged; the adapter is built either way over whatever
				// AllChart holds.
				if (ChartXMLParser.XMLparse(con, ALLURL.chartxmlurl)) {

					Log.d("Chart xml parsed : ", "Successfull");
				}
				else {
					Log.d("Chart xml parsed : ", "failed");
				}
				// Adapters must be attached on the UI thread, so the work after parsing is posted
				// there.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						if (pDialog != null)
						{
							pDialog.cancel();
						}
						
						adapter = new IconicAdapter(con);
						
						chartList.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						
					}
				});
			}
		});
		d.start();
	}
	
	/**
	 * Opens RadioApp.imageUrl in whichever app handles ACTION_VIEW for that URI.
	 */
	public void imageClick(View v){
		Uri uriUrl = Uri.parse(RadioApp.imageUrl);
		intent = new Intent(Intent.ACTION_VIEW, uriUrl);
		startActivity(intent);
	}
	
	public void loadScreen(int screenindex){
		
		flipper.setDisplayedChild(screenindex);
		
	}
	
	
	@Override
	protected void onResume() {

		// The flag is consumed once and cleared in both branches. It is set when a video search
		// starts, so coming back from the video app shows the results (2), while any other resume
		// shows the chart list (0).
		if(KConstant.activechartscreen)
		{
			KConstant.activechartscreen=false;
			loadScreen(2);
		}
		else
		{
			loadScreen(0);
			KConstant.activechartscreen=false;
		}
		
		super.onResume();
	}
	
	
	
/**
 * Rows over the AllChart vector, showing each chart's name. A click loads that chart's songs into
 * screen 1.
 */
class IconicAdapter extends ArrayAdapter<Chart> {
		
		Context context;
		IconicAdapter(Context con1) {
			super(con1, R.layout.chartitemlist,AllChart.getAllchart());
			
			this.context = con1;
		}
		
		public View getView(final int position, View convertView,ViewGroup parent) {

			View v = convertView;

			if (v == null) {
				LayoutInflater vi = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				v = vi.inflate(R.layout.chartitemlist, null);
			}

			
				// A position past the holder's current size leaves the row unbound and without a
				// click handler.
				if (position < AllChart.getAllchart().size()) {

					final Chart query = AllChart.getAllchart().elementAt(position);

					TextView cname = (TextView) v.findViewById(R.id.chartitemname);

					cname.setText(""+query.getChname());
					
					v.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							// Positions 0 to 3 pick ALLURL.kpoploveURL0 to kpoploveURL3. Position
							// 4 or later leaves ALLURL.activechartURL as it was, so the chart
							// chosen last is loaded again.
							if(position==0){
								ALLURL.activechartURL=ALLURL.kpoploveURL0;
							}
							if(position==1){
								ALLURL.activechartURL=ALLURL.kpoploveURL1;
							}
							if(position==2){
								ALLURL.activechartURL=ALLURL.kpoploveURL2;
							}
							if(position==3){
								ALLURL.activechartURL=ALLURL.kpoploveURL3;
							}
							Log.d("POSS :::: ",""+position);
							
							pDialog = ProgressDialog.show(con, "Loading...","", false,false);
							Thread d = new Thread(new Runnable() {
								
								@Override
								public void run() {
									// An empty URL skips parsing; the UI step below decides only
									// by the current size of AllChartList.
									if(ALLURL.activechartURL.length()>0)
									{
										Log.d("URL",""+ALLURL.activechartURL);
										if (ChartListParser.XMLparse(con, ALLURL.activechartURL)) {
											
											Log.d("rc parsing ", "ok and size : " + AllChartList.getAllchartlist().size());
										}
									}
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											
											if (pDialog != null) {
												pDialog.cancel();
											}
											if(AllChartList.getAllchartlist().size()>0)
											{
												chardesname.setText(""+query.getChname());
												
												chartSongAdapter = new ChartSongAdapter(con);
												chartSongList.setAdapter(chartSongAdapter);
												chartSongAdapter.notifyDataSetChanged();
												//show screen
												loadScreen(1);
											}
											else
											{
												AlertMessage.showMessage(con, "","No Chart Found");
											}
											
											
										}
									});
								}
							});
							d.start();
						}
					});
				}
			return (v);
		}
	}
	
	/**
	 * Rows over AllChartList, each with a serial, "artist - title", a video search button and a
	 * buy button.
	 */
	class ChartSongAdapter extends ArrayAdapter<ChartList> {
		Context context;

		ChartSongAdapter(Context con) {
			super(con, R.layout.crlist,AllChartList.getAllchartlist());
			this.context = con;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;

			if (v == null) {
				LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.crlist, null);
			}

			if (position < AllChartList.getAllchartlist().size()) {
				final ChartList query = AllChartList.getAllchartlist().elementAt(position);
				TextView cname=(TextView) v.findViewById(R.id.chartsong);
				TextView chartserial=(TextView) v.findViewById(R.id.chartserial);
				
				ImageView youbtn=(ImageView) v.findViewById(R.id.chartyoutube);
				Button buybtn=(Button) v.findViewById(R.id.chartbuy);
				
				String serial="";
				
				// Pads serials to two digits: position 0 gives "01.", 8 gives "09.", 9 gives "10."
				// and 99 gives "100.".
				if(position<9)
				{
					serial="0"+(position+1);
				}
				else
					serial=""+(position+1);
				
				chartserial.setText(serial+".");
				cname.setText(query.getArtist()+" - "+query.getTitle());
				// Selecting the view lets it scroll if its layout uses marquee ellipsizing.
				cname.setSelected(true);
				
				
				
				youbtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						try
						{
							// The radio service is stopped before the search; a failure here is
							// only printed and the search goes on.
							MyService.getService().stop();
						}
						catch(Exception exp)
						{
							exp.printStackTrace();
						}
						
	            		// Set before the search so onResume, on return from the video app, shows
	            		// screen 2.
	            		KConstant.activechartscreen=true;
						
	            		 pDialog = ProgressDialog.show(con, "","Loading...", false,false);
	            		 
	            		 Thread d=new Thread(new Runnable() {
							
							@Override
							public void run() {
								
								// For artist "A B" and title "C", the query becomes "A+B+C+MV".
								// Yurl is only logged; the request gets the query, the count "5"
								// and the base URL.
								String respart=""+query.getArtist()+"+"+query.getTitle()+"+MV";
								respart=respart.replaceAll(" ", "+");
								
								String Yurl=ALLURL.youtubebaseURL+"?query="+respart+"&num=5";
								Log.d("search URL",":"+Yurl);
								
								try {
									
									HttpRequest httprequest=new HttpRequest();
									youtuberesult=httprequest.getYoutubeData(respart, "5",ALLURL.youtubebaseURL);
									
								}catch(Exception exp){ 
									youtuberesult="Unsuccessful"; 
								}
								
								Log.d("search content",":"+youtuberesult);
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										
										if (pDialog != null) {
											pDialog.cancel();
										}
										
										try {
											// When the parser returns false, that is only logged:
											// no message appears and the screen stays as it was.
											// Parser exceptions show "Search failed".
											if (YFindFriend.parser(youtuberesult, con)) {
												
												
												if (AllYoutube.getAllyoutube().size() > 0) {
													// Flips first, then sets the adapter. downloadImage
													// runs only after youtubeadapter exists, so each
													// thumbnail refresh has an adapter to notify.
													loadScreen(2);

													youtubeadapter = new YoutubeIconicAdapter(con);
													youtubelv.setAdapter(youtubeadapter);
													youtubeadapter.notifyDataSetChanged();
													
													downloadImage();
													
												} else {
													AlertMessage.showMessage(con,"Youtube Search Result","No video found");
												}							
											} else {
												Log.d("search parsing", "failed");
											}
										} catch (XmlPullParserException e) {
											e.printStackTrace();
											AlertMessage.showMessage(con,"Youtube Search Result","Search failed");
										} catch (IOException e) {
											e.printStackTrace();
											AlertMessage.showMessage(con,"Youtube Search Result","Search failed");
										}
									
									}
								});
							}
						});
	            		 d.start();
					}
				});
				
				buybtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Only a non-empty buy URL is opened; any exception from starting the
						// browser is ignored.
						if(query.getBuycdurl().length()>0){
							try {
								Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(""+query.getBuycdurl()));
								startActivity(browserIntent);
							}
							
							 catch (Exception e) {
							
							}
						}
						else
						{
							Toast.makeText(con, "BUY URL is blank now", Toast.LENGTH_LONG).show();
						}
					}
				});
				
				
				
			}	return (v);
		}
		
	}
	/*youtube download image*/
	

	private class ImageThread implements Runnable {
		/**
		 * Runs this runnable for one result row. The constructor starts it at once, so creating an
		 * ImageThread is enough.
		 */
		Thread t;

		int pos;

		public ImageThread(String threadName, int pos) {
			t = new Thread(this, threadName);
			// pos is assigned before t.start(), so run() always sees the right index.
			this.pos = pos;
			t.start();
		}

		public void run() {

			try {
				
				// Rows that already have a bitmap are skipped, so another call to downloadImage
				// fetches only the missing ones.
				if (AllYoutube.getOneYoutube(pos).getYoutubethumbbit() == null) {
					
					Youtube res = AllYoutube.getOneYoutube(pos);
					Bitmap bit = null;
					
					try {
						bit = ImageDownload.DownloadImage(res.getThumburl());
						// A failed download stores null and the row stays blank. A failed rescale
						// keeps the unscaled bitmap from the line above.
						bit = MyUtils.rescaledBitmap(bit, 120, 120, true);
					} catch (NullPointerException e)
					{
					}
					catch (Exception e) {
					}
					
					AllYoutube.getOneYoutube(pos).setYoutubethumbbit(bit);
					// The refresh is posted to the UI thread so the row rebinds with the new
					// bitmap.
					runOnUiThread(dataSet);
					System.gc();
				} 
							
		} catch (ArrayIndexOutOfBoundsException e) {
			} catch (OutOfMemoryError e) {
				
				System.gc();
		}
		}
	}
	
	
	/**
	 * Starts one thread per result, named "t0", "t1" and so on: five results mean five downloads
	 * at once.
	 */
	private void downloadImage() {
		for (int i = 0; i < AllYoutube.getAllyoutube().size(); i++) {
			new ImageThread("t" + i, i);
		}
	}
	
	
	/**
	 * Runs on the UI thread. It rebinds every row so the thumbnails stored so far appear.
	 */
	private final Runnable dataSet = new Runnable() {
		@Override
		public void run() {

			if (youtubeadapter != null) {

				youtubeadapter.notifyDataSetChanged();
				youtubelv.invalidate();
			}
		}
	};
	
	/**
	 * Rows over AllYoutube showing thumbnail, title and duration. A click opens the video through
	 * a vnd.youtube URI.
	 */
	class YoutubeIconicAdapter extends ArrayAdapter<Youtube> {
		Context context;

		YoutubeIconicAdapter(Context con) {
			super(con, R.layout.youtubelist,AllYoutube.getAllyoutube());
			
			this.context = con;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;

			if (v == null) {
				LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				v = vi.inflate(R.layout.youtubelist, null);

			}

			if (position < AllYoutube.getAllyoutube().size()) {
				final Youtube query = AllYoutube.getAllyoutube().elementAt(position);

				// The duration is in seconds; empty text counts as 0. 245 shows "4:05".
				int youtubeduration=0;
				if(query.getDuration().length()>0)
				youtubeduration=Integer.parseInt(query.getDuration());

				int min=youtubeduration/60;
				int ysecond=youtubeduration%60;

				ImageView thumbImage=(ImageView) v.findViewById(R.id.thump);
				TextView videotitle=(TextView) v.findViewById(R.id.videotitle);

				TextView durationtext=(TextView) v.findViewById(R.id.durationvideo);

				if(query.getYoutubethumbbit()!=null){
					thumbImage.setImageBitmap(query.getYoutubethumbbit());
				}else{
					// A reused row drops the thumbnail of the video it showed before.
					thumbImage.setImageDrawable(null);
				}
				videotitle.setText(query.getTitle());

				durationtext.setText("Duration : "+min+":"+(ysecond<10?"0":"")+ysecond);

				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						//stop player;
						
						try
						{
							// The AAC player is stopped first; if that throws, the click does
							// nothing.
							RadioApp.getInstance().stopAAC();
						}
						catch(Exception exp)
						{
							return;
						}
						
						// For ".../watch?v=abc123&feature=x", a is the start of "watch?v="; a+8
						// skips those 8 characters, so the id is "abc123".
						int a=query.getYoutubeurl().indexOf("watch?v=");

						int b=query.getYoutubeurl().indexOf("&feature=");
						// no "&feature=" part: the id runs to the end of the URL
						if(b<0)
							b=query.getYoutubeurl().length();

						String youtubevideoid=query.getYoutubeurl().substring(a+8,b);

						Log.d("youtubevideoid",":"+youtubevideoid);

						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("vnd.youtube://"+youtubevideoid));
						startActivity(intent);
					}
				});
			}	return (v);

		}
		
	}
	
	
	
}
