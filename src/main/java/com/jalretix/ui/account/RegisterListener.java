/*
 * A callback that carries the new credentials onward, here into a login.
 */
package com.jalretix.ui.account;

/**
 * Told the new account's phone and password once registered.
 */
public interface RegisterListener {
	void onRegistered(String phone, String password);
}
