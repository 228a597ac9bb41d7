/*
 * A no-argument callback fired once the server accepts the new password.
 */
package com.jalretix.ui.account;

/**
 * Told when the password has been reset.
 */
public interface ResetSuccessListener {
	void onResetSuccess();
}
