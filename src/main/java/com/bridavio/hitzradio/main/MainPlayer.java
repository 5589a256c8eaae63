/*
 * Hosts four tabs (radio, chart, news, forum), each running its own activity. The radio service is
 * started in onCreate and stopped in onDestroy. A static sleep timer ticks every second: each tick
 * moves the static count down through goForUpdateTime. When the count reaches 1 or less, the tick
 * stops the timer and player and closes the app on the UI thread. All timer state is static, so
 * stopTimer can cancel a countdown from anywhere.
 */
package com.bridavio.hitzradio.main;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.bridavio.kpopl.R;
import com.fenreren.android.MyService;
import com.fenreren.android.RadioApp;

import java.util.Timer;
import java.util.TimerTask;

public class MainPlayer extends TabActivity {
	
	/**
	 * Static so stopTimer can cancel the timer and task that startTimer created.
	 */
	private static Timer sleepTimer = null;

	private static TimerTask sleepTimerTask;

	/**
	 * The first tick comes delay (1000 ms) after scheduling, then one every period (1000 ms).
	 */
	private static long period = 1000;
	
	
	private static int delay = 1000;
	/**
	 * previousTime holds the seconds left; each tick copies it into currenttime before deciding.
	 */
	static int previousTime = 0;
	static int currenttime = 0;
	
	private Context context;
	private Intent firstIntent, second, third, fourth;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabmain);
		context=this;
	
		// The radio service lasts as long as this host: it starts here and stops in onDestroy.
		MyService.startService(context);
		
		firstIntent =new Intent(this,RadioApp.class);
		second =new Intent(this,ChartActivity.class);
		third  =new Intent(this,PlatformActivity.class);
		fourth=new Intent(this,WebLoadActivity.class);
		setTabs("Radio");
		
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	
		MyService.stopRadioService();
	
	}
	
	/**
	 * Each tab indicator is a MyView with two icon states. activeTab must match a tag exactly
	 * ("Radio", "CHART", "NEWS" or "FORUM").
	 */
	private void setTabs(String activeTab)
	{
		MyView myview=null;
		TabHost.TabSpec spec;

		myview=new MyView(this,R.drawable.radioicon,R.drawable.radioselect,"");
		myview.setFocusable(true);
		spec =getTabHost().newTabSpec("Radio").setIndicator(myview).setContent(firstIntent);
		getTabHost().addTab(spec);

		
		myview = new MyView(this,R.drawable.chart,R.drawable.chartselect,"");
		spec = getTabHost().newTabSpec("CHART").setIndicator(myview).setContent(second);
		getTabHost().addTab(spec);
		
		myview = new MyView(this,R.drawable.news,R.drawable.newsselect,"");
		spec = getTabHost().newTabSpec("NEWS").setIndicator(myview).setContent(third);
		getTabHost().addTab(spec);
		
		myview = new MyView(this,R.drawable.forum,R.drawable.forumselect,"");
		spec = getTabHost().newTabSpec("FORUM").setIndicator(myview).setContent(fourth);
		
		getTabHost().addTab(spec);
		getTabHost().setCurrentTabByTag(activeTab);
	}
	
/**
 * Dismisses the chart screen's dialog if it is showing before finishing. con must be an Activity.
 */
public static void CloseApps(Context con)
{
	
	MyService.stopNotification();
	if(ChartActivity.pDialog!=null && ChartActivity.pDialog.isShowing())
		ChartActivity.pDialog.dismiss();

	((Activity)con).finish();
}


	/**
	 * Both fields are nulled so a later startTimer starts fresh; any exception, including from the
	 * player stop, is ignored.
	 */
	public static void stopTimer() {
		try {

			if (sleepTimer != null) {
				sleepTimer.cancel();
				sleepTimer = null;
			}

			if (sleepTimerTask != null) {
				sleepTimerTask.cancel();
				sleepTimerTask = null;
			}

			RadioApp.aacPlayer.stop();
            
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * Sleep timer: the minutes are turned into seconds, and each one-second tick counts down by
	 * one. "2" gives 120, so the tick that sees 1 comes at about 120 s and closes the app; "0"
	 * closes it at the first tick.
	 * Non-numeric text throws inside the try, and no timer starts.
	 */
	public static void startTimer(final Context con,String minute) {

		try {
			previousTime = Integer.parseInt(minute.trim())*60 ;
			// A timer started before is cancelled, so only the new one counts down.
			if (sleepTimer != null)
				sleepTimer.cancel();
			sleepTimer = new Timer();
			sleepTimerTask = new TimerTask() {

				@Override
				public void run() {

					currenttime = previousTime;
					// The timer is stopped first so no later tick runs. Each close path sits in
					// its own try, so one failing does not skip the other.
					if (currenttime <= 1) {

						stopTimer();

						try {

							((Activity) con).runOnUiThread(new Runnable() {

								@Override
								public void run() {

									CloseApps(con);

								}
							});

						} catch (Exception e) {
						}
						
						
						try {

							MyService.stopNotification();
							((Activity) con).finish();

						} catch (Exception e) {
						}
					} else {
						// Any count above 1 is reduced by one for the next tick.
						goForUpdateTime(currenttime);
					}
				}
			};

			sleepTimer.schedule(sleepTimerTask, delay, period);

		} catch (Exception e) {

		}

	}
	
	public static void goForUpdateTime(int _currenttime) {
		
		// Stores one less than the given count; the next tick reads it.
		previousTime = _currenttime - 1;
	Log.w("previousTime", ""+previousTime);
		
	
	}

	
	
	
	
	/**
	 * Vertical tab indicator that adds only the state-switching icon.
	 */
	private class MyView extends LinearLayout{

		ImageView iv;
		TextView tv1,tv;
		MyView myView;
		
		public MyView (Context c,int drawable,int drawableselec,String label){
			super(c);
			
			
			iv=new ImageView(c);
			StateListDrawable listDrawable=new StateListDrawable();
			// A StateListDrawable uses the first state that matches, so the selected icon is
			// listed before the enabled fallback.
			listDrawable.addState(View.SELECTED_STATE_SET,getResources().getDrawable(drawableselec));
			listDrawable.addState(View.ENABLED_STATE_SET,getResources().getDrawable(drawable));
			iv.setImageDrawable(listDrawable);
			iv.setBackgroundColor(Color.TRANSPARENT);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
		
			
			tv=new TextView(c);
			tv.setText("");
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundColor(Color.TRANSPARENT);
			tv.setTextColor(Color.WHITE);
			
			tv.setTextSize(3);
			
			LayoutParams lp =new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1);
			
			tv.setLayoutParams(lp);
			
			
			
			tv1=new TextView(c);
			tv1.setText(label);
			tv1.setGravity(Gravity.CENTER);
			tv1.setBackgroundColor(Color.TRANSPARENT);
			tv1.setTextColor(Color.WHITE);
			
			
			tv1.setTextSize(10);
			
			lp =new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1);
			
			tv1.setLayoutParams(lp);
			
			
			
			setOrientation(LinearLayout.VERTICAL);
			setGravity(Gravity.CENTER);
			this.setPadding(0, 0, 1, 0);
			
			addView(iv);
			
			setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
			
		}
	}
	
	
}
