/*
 * Hands every client one INagareService stub whose stop() calls RadioApp.getInstance().stopAAC(),
 * so a RadioApp must exist before stop is called.
 */
package com.fenreren.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service MainPlayer binds through MyService; its stop() stops the radio.
 */
public class NagareService extends Service {

	private final INagareService.Stub binder = new INagareService.Stub() {
		@Override
		public void stop() {
			RadioApp.getInstance().stopAAC();
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
