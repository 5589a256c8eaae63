/*
 * Keeps one process-wide binding to NagareService and the ongoing playback notification in static
 * fields. startService must run first: it stores the context and notification manager that every
 * other method uses, and starts the asynchronous bind whose callback fills the service handle.
 * Callers fetch that handle through getService, post or refresh the notification with
 * startNotification, and end playback with stopRadioService, which stops the remote player,
 * unbinds and clears the notification.
 */
package com.fenreren.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.bridavio.hitzradio.main.MainPlayer;
import com.bridavio.kpopl.R;

public class MyService
{

    /**
     * Shared by startNotification and stopNotification, so a new post replaces the old entry and a
     * cancel removes it.
     */
    private static final int NOTIFICATION_ID = 1;
    private static NotificationManager notificationManager;
    private static INagareService nagareService = null;
    /**
     * Set only by startService; the stop and notification methods throw NullPointerException if
     * they run before it.
     */
    private static Context context = null;
    public static Notification notification;

    public static void startService(Context con)
    {
    	context = con;
        notificationManager = (NotificationManager)con.getSystemService(Context.NOTIFICATION_SERVICE);
        // Binding is asynchronous, so nagareService stays null until onServiceConnected runs.
        context.bindService(new Intent(con, NagareService.class), nagareServiceConn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Must follow startService once per bind: unbindService throws IllegalArgumentException for a
     * connection that is not currently bound.
     */
    public static void stopServiceConnection()
    {
        stopNotification();
        context.unbindService(nagareServiceConn);
        // Unbinding calls no onServiceDisconnected, so the handle is dropped here.
        nagareService = null;
    }
    
    /**
     * Returns null before the connection completes, after a disconnect or after
     * stopServiceConnection.
     */
    public static INagareService getService()
    {
        return nagareService;
    }

    public static void stopRadioService(){
    	// Asks the media scanner to rescan the external storage root before the player is stopped.
    	context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
    	try
        {
            // The handle is still null if the bind has not completed, in which case stop is
            // skipped.
            if(nagareService != null)
                nagareService.stop();
        }
        catch(RemoteException e)
        {
            Log.e("", "Caught RemoteException: " + e.getMessage());
        }
    	stopServiceConnection();
    	stopNotification();
    }
    
    public static void stopNotification(){
    	notificationManager.cancel(NOTIFICATION_ID);
    }
    
    public static void startNotification(String songInfo){
    	
    	int icon = R.drawable.icon;
        CharSequence tickerText = "KPOP Radio is running in background";
        long when = System.currentTimeMillis();
        notification = new Notification(icon, tickerText, when);
        
        
        // FLAG_ONGOING_EVENT and FLAG_NO_CLEAR keep clear-all from removing the entry, while
        // FLAG_AUTO_CANCEL removes it when the user taps it.
        notification.flags = Notification.FLAG_ONGOING_EVENT|Notification.FLAG_AUTO_CANCEL|Notification.FLAG_NO_CLEAR;
    
        CharSequence contentTitle = context.getText(R.string.app_name);
        CharSequence contentText = "Now Playing "+ songInfo;
        
        Intent notificationIntent = new Intent(context, MainPlayer.class);
        // Tapping opens MainPlayer; with request code 0 and no flags, repeated calls get back a
        // matching PendingIntent if one already exists.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        // Posting under the same id replaces the earlier notification, so each call updates the
        // song text in place.
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    public static final ServiceConnection nagareServiceConn = new ServiceConnection()
    {
        public void onServiceConnected(ComponentName classname, IBinder service)
        {
            // asInterface wraps the binder in an INagareService proxy, or returns the local object
            // when the service runs in the same process.
            nagareService = INagareService.Stub.asInterface(service);
            Log.d("", "Nagare service connected");
        }

        public void onServiceDisconnected(ComponentName classname)
        {
            // Runs when the service's process ends unexpectedly, not after unbindService; the
            // notification is cleared and the handle dropped so getService returns null.
            stopNotification();
            nagareService = null;
            Log.d("", "Nagare service disconnected");
        }
    };

}
