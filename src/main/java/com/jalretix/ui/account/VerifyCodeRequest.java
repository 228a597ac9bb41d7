/*
 * Requests a registration code for a phone and tells the listener only on success; a failure
 * surfaces through AccountRequest's toast.
 */
package com.jalretix.ui.account;

import com.hk.galraria.voip.MainActivity;

/**
 * Asks the account server to send a registration code to the phone.
 */
class VerifyCodeRequest extends AccountRequest {
	private final CodeSentListener listener;

	VerifyCodeRequest(HostFragment host, String phone, CodeSentListener listener) {
		super(host);
		this.listener = listener;
		((MainActivity) host.getActivity()).accountClient.sendRegisterCode(phone, this);
	}

	@Override
	void onAnswer(boolean success) {
		if (success) {
			listener.onCodeSent();
		}
	}
}
