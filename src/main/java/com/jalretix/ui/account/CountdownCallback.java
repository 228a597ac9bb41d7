/*
 * Each tick redraws the countdown, drops any pending tick and schedules the next one in 500 ms.
 * This leaves one tick queued until resetForm removes it.
 */
package com.jalretix.ui.account;

import android.os.Handler;
import android.os.Message;

class CountdownCallback implements Handler.Callback {
	final RegisterController owner;
	
	CountdownCallback(RegisterController owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message arg0) {
		this.owner.refreshCountdown();
		this.owner.timerHandler.removeMessages(0);
		this.owner.timerHandler.sendEmptyMessageDelayed(0, 500L);
		return false;
	}	
}
