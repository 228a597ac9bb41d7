/*
 * A single callback fired once the server accepts a reset code request.
 */
package com.jalretix.ui.account;

/**
 * Told when the password reset code is on its way.
 */
public interface ForgetCodeSentListener {
	void onCodeSent();
}
