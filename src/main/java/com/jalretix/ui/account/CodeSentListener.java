/*
 * A single callback fired once the server accepts a registration code request.
 */
package com.jalretix.ui.account;

/**
 * Told when the registration code is on its way.
 */
public interface CodeSentListener {
	void onCodeSent();
}
