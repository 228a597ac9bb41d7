/*
 * Requests a reset code for a phone and tells the listener only on success; a failure surfaces
 * through AccountRequest's toast.
 */
package com.jalretix.ui.account;

import com.hk.galraria.voip.MainActivity;

/**
 * Asks the account server to send a password reset code to the phone.
 */
class ResetCodeRequest extends AccountRequest {
	private final ForgetCodeSentListener listener;

	ResetCodeRequest(HostFragment host, String phone, ForgetCodeSentListener listener) {
		super(host);
		this.listener = listener;
		((MainActivity) host.getActivity()).accountClient.sendResetCode(phone, this);
	}

	@Override
	void onAnswer(boolean success) {
		if (success) {
			listener.onCodeSent();
		}
	}
}
