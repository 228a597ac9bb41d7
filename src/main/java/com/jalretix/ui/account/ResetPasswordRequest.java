/*
 * Submits the phone, the code and the new password, and tells the listener only on success; a
 * failure surfaces through AccountRequest's toast.
 */
package com.jalretix.ui.account;

import com.hk.galraria.voip.MainActivity;

/**
 * Sets a new password with the code the account server sent.
 */
class ResetPasswordRequest extends AccountRequest {
	private final ResetSuccessListener listener;

	ResetPasswordRequest(HostFragment host, String phone, String code, String password, ResetSuccessListener listener) {
		super(host);
		this.listener = listener;
		((MainActivity) host.getActivity()).accountClient.resetPassword(phone, code, password, this);
	}

	@Override
	void onAnswer(boolean success) {
		if (success) {
			listener.onResetSuccess();
		}
	}
}
