/*
 * Applies progress messages to the owner's progress bar on the handler's thread. What 1 sets the
 * percent from arg1, 2 shows the bar and 3 hides it; any other code is ignored.
 */
package com.jalretix.ui.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AgreementProgressHandler extends Handler {
	final AgreementView owner;
	
	AgreementProgressHandler(AgreementView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			owner.progressBar.setProgress(msg.arg1);
		} else if (msg.what == 2) {
			owner.progressBar.setVisibility(View.VISIBLE);
		} else if (msg.what == 3) {
			owner.progressBar .setVisibility(View.GONE);
		}
	}
}
