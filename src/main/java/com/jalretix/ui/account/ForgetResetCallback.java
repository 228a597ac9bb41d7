/*
 * Holds the phone and new password from submit. It passes them to the view's ResetPasswordListener
 * once the reset request reports success.
 */
package com.jalretix.ui.account;

class ForgetResetCallback implements ResetSuccessListener {
	final ForgetPasswordView owner;
	private final String phone;
	private final String newPassword;
	
	ForgetResetCallback(ForgetPasswordView owner, String phone, String newPassword) {
		this.owner = owner;
		this.phone = phone;
		this.newPassword = newPassword;
	}

	@Override
	public void onResetSuccess() {
		this.owner.callback.onPasswordReset(this.phone, this.newPassword);
	}
}
