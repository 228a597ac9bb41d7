/*
 * Completion hook for the direct registration path. When the form has a RegisterListener, it
 * receives the phone and password captured at submit.
 */
package com.jalretix.ui.account;

class RegisterSuccessCallback implements DoneCallback {
	final RegisterController owner;
	private final String phone;
	private final String password;
	
	RegisterSuccessCallback(RegisterController owner, String phone, String password) {
		this.owner = owner;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public void onDone() {
		if (owner.listener != null) {
			this.owner.listener.onRegistered(this.phone, this.password);
		}
	}	
}
