/*
 * Broadcast receiver that forwards every intent it is registered for to
 * VoipService.onEventReceived, ignoring the context and the intent contents.
 */
package com.hk.galraria.voip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VoipEventReceiver extends BroadcastReceiver {
	final VoipService service;

	VoipEventReceiver(VoipService s) {
		super();
		this.service = s;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		service.onEventReceived();
	}

}
