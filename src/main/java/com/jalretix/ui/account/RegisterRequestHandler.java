/*
 * Closes the registration dialog on the handler's thread. What 0, the failure case, only cancels
 * it. What 1, the success case, cancels it and then runs the DoneCallback if one is present.
 */
package com.jalretix.ui.account;

import android.os.Handler;
import android.os.Message;

class RegisterRequestHandler implements Handler.Callback {
	final RegisterRequest owner;
	
	RegisterRequestHandler(RegisterRequest owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0: 
			owner.progressDialog.cancel();
			break;
		case 1: 
			owner.progressDialog.cancel();
			if (owner.callback != null) {
				owner.callback.onDone();
			}
			break;
		}
		return false;
	}	
}
