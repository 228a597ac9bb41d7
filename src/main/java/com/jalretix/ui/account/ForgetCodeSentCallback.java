/*
 * Hook for a sent reset code; its body is empty, so no countdown follows a send.
 */
package com.jalretix.ui.account;

class ForgetCodeSentCallback implements ForgetCodeSentListener {	
	final ForgetPasswordView owner;
	
	ForgetCodeSentCallback(ForgetPasswordView owner) {
		this.owner = owner;
	}

	@Override
	public void onCodeSent() {
	}
}
