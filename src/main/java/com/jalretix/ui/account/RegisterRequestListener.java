/*
 * Turns request events into dialog text: the server's message on failure, or a success text. It
 * then posts what 0 or 1 after 2000 ms, so the text stays readable before the dialog closes.
 */
package com.jalretix.ui.account;

import com.android.request.RequestListener;

class RegisterRequestListener implements RequestListener {
	final RegisterRequest owner;
	
	RegisterRequestListener(RegisterRequest owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(boolean result, int msgId, String msgValue, String extendInfo) {
		if (!result) {
			owner.progressDialog.setMessage(msgValue);
			owner.handler.sendEmptyMessageDelayed(0, 2000L);
		} else {
			owner.progressDialog.setMessage("注册成功");
			owner.handler.sendEmptyMessageDelayed(1, 2000L);
		}
	}

	@Override
	public void onStartRequst() {
		owner.progressDialog.setMessage("注册中...");	
	}
}
