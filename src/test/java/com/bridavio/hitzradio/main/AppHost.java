/*
 * Plays Android's part in Robolectric tests: startMain wires the radio service and launches
 * MainPlayer, startTab launches a tab's activity from its TabHost intent, and until, settle and
 * alertMessage pump the main looper while background threads finish. startMain must run before
 * startTab, which reads the tabs from the returned MainPlayer.
 */
package com.bridavio.hitzradio.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.fenreren.android.NagareService;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;

/**
 * The host's part under Robolectric: what Android itself does when the app runs.
 */
public class AppHost {

	/** The last MainPlayer started, to destroy it as the system does. */
	public static ActivityController<MainPlayer> mainController;

	/** Registers NagareService's binder, so MainPlayer's bindService connects as on a device. */
	public static MainPlayer startMain(Intent intent) {
		// Binding to this component returns the real service's binder, so calls through it reach
		// NagareService's stop().
		ComponentName service = new ComponentName(RuntimeEnvironment.getApplication(), NagareService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service,
				Robolectric.setupService(NagareService.class).onBind(null));
		mainController = Robolectric.buildActivity(MainPlayer.class, intent).setup();
		// Runs what onCreate and the binding posted to the main looper before the activity is
		// returned.
		shadowOf(Looper.getMainLooper()).idle();
		return mainController.get();
	}

	/** Starts a tab's Intent, as the TabHost does when the tab is shown. */
	public static <T extends Activity> T startTab(MainPlayer main, String tag, Class<T> type) {
		ShadowTabHost host = shadowOf(main.getTabHost());
		Intent intent = shadowOf(host.getSpecByTag(tag)).getContentAsIntent();
		// setup() takes the activity through create, start and resume, so its onCreate work, such
		// as RadioApp's banner thread, has already started.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs what background threads post to the UI thread until the condition holds (10 s at most). */
	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		// A condition that never holds returns after about 10 s without failing; the caller's next
		// assertion then reports it.
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
			settle(20);
	}

	/** The message of the alert shown last, once background work has shown one; null when none. */
	public static String alertMessage() {
		// Progress dialogs are skipped, since a background task may show one before its result
		// alert.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return alert == null || alert instanceof ProgressDialog ? null : shadowOf(alert).getMessage().toString();
	}

	/** Lets background threads work for a while, running what they post to the UI thread. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// Sleeping between idles lets background threads run and post; an interrupt ends
				// the wait early.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
		// A last idle runs anything posted during the final sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
