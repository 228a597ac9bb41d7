/*
 * A bare service whose onEventReceived only logs; onBind returns null, so clients cannot bind to
 * it.
 */
package com.hk.galraria.voip;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * The VoIP service: its event receiver reports here.
 */
public class VoipService extends Service {

	void onEventReceived() {
		Log.i("VoipService", "event received");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
