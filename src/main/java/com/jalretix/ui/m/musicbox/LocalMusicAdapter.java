/*
 * Adds a playing highlight and an initial-letter lookup on top of CardSongAdapter.
 */
package com.jalretix.ui.m.musicbox;

import android.content.Context;

import java.util.Locale;

/**
 * The phone's songs; the playing one is highlighted, and initials find their first song.
 */
public class LocalMusicAdapter extends CardSongAdapter {

	public LocalMusicAdapter(Context context) {
		super(context);
	}

	public void setPlayingIndex(int index) {
		setSelected(index);
	}

	/** The first song whose name starts with the letter; names starting otherwise go under #. -1 for none. */
	public int getPositionForLetter(char letter) {
		for (int i = 0; i < getCount(); i++) {
			String name = getSong(i).getName();
			// Locale.ROOT keeps upper-casing free of locale rules. For example, "abc" gives A,
			// while "9 to 5" and an empty name give #.
			char initial = name == null || name.isEmpty() ? '#' : name.toUpperCase(Locale.ROOT).charAt(0);
			if (initial < 'A' || initial > 'Z') {
				initial = '#';
			}
			// A linear scan, so the first match in list order wins.
			if (initial == letter) {
				return i;
			}
		}
		return -1;
	}
}
