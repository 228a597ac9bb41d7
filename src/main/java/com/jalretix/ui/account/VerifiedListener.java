/*
 * Receives the card check result as a single boolean.
 */
package com.jalretix.ui.account;

/**
 * Told whether the card id checked out.
 */
public interface VerifiedListener {
	void onVerified(boolean verified);
}
