/*
 * Drives the play page's periodic refresh: each message with what 1 refreshes progress and queues
 * another 500 ms later.
 */
package com.jalretix.music.ui;

import android.os.Handler;
import android.os.Message;

class RefreshCallback implements Handler.Callback {
	final MusicPlayPage page;

	RefreshCallback (MusicPlayPage page) {
		this.page = page;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			this.page.refreshProgress();
			this.page.handler.sendEmptyMessageDelayed(1, 500);
		}
		return false;
	}
}
