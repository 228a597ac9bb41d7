/*
 * A callback that carries the new credentials onward, here into a login.
 */
package com.jalretix.ui.account;

/**
 * Told the phone and new password once the password is reset.
 */
public interface ResetPasswordListener {
	void onPasswordReset(String phone, String newPassword);
}
