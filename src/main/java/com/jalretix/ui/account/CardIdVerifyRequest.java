/*
 * Sends a card id check and passes the result, success or failure, to a VerifiedListener.
 */
package com.jalretix.ui.account;

import com.hk.galraria.voip.MainActivity;

/**
 * Checks a card id with the account server.
 */
class CardIdVerifyRequest extends AccountRequest {
	private final VerifiedListener listener;

	CardIdVerifyRequest(HostFragment host, String cardId, VerifiedListener listener) {
		super(host);
		// Stored before the request is sent, so onAnswer always has a listener; the host's
		// activity must be MainActivity for the cast below.
		this.listener = listener;
		((MainActivity) host.getActivity()).accountClient.verifyCardId(cardId, this);
	}

	@Override
	void onAnswer(boolean success) {
		listener.onVerified(success);
	}
}
