package com.jalretix.ui.account;

/**
 * Told which avatar was picked: its name, picture and index from 1.
 */
public interface AvatarPickListener {
	void onAvatarPicked(String name, int imageRes, int index);
}
