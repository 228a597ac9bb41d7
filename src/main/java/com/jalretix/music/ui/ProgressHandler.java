/*
 * Applies WebView messages to the fragment's progress bar: code 1 sets the progress from arg1, 2
 * shows the bar and 3 hides it. Any other code is ignored.
 */
package com.jalretix.music.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ProgressHandler extends Handler {
	
	final BrowserFragment fragment;

	ProgressHandler(BrowserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {

			fragment.progressBar.setProgress(msg.arg1);
		} else if (msg.what == 2) {
			fragment.progressBar.setVisibility(View.VISIBLE);
		} else if (msg.what == 3) {
			fragment.progressBar.setVisibility(View.GONE);
		}
	}

}
