/*
 * Completion hook for the verify-then-register path. It reaches the register form through the
 * CardVerifiedCallback and passes phone and password to its RegisterListener when one is set.
 */
package com.jalretix.ui.account;

class RegisterRequestDoneCallback implements DoneCallback {
	final CardVerifiedCallback owner;
	
	private final String phone;
	private final String password;
	
	RegisterRequestDoneCallback(CardVerifiedCallback owner, String phone, String password) {
		this.owner = owner;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public void onDone() {
		if (owner.owner.listener != null) {
			this.owner.owner.listener.onRegistered(this.phone, this.password);
		}
	}
}
