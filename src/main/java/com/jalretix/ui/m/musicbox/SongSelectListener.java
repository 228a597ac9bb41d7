/*
 * One callback that carries the index of the selected song.
 */
package com.jalretix.ui.m.musicbox;

/**
 * Told which song of the phone's list now plays.
 */
public interface SongSelectListener {
	void onSongSelected(int index);
}
