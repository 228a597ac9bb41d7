/*
 * Single-method callback that receives two strings of song information.
 */
package com.jalretix.music.ui;

public interface OnSongInfoListener {
	void onSongInfo(String musicName, String userName);
}
