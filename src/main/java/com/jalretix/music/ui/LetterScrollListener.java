/*
 * Jumps the song list to the first song filed under a letter touched on the side index bar, using
 * the controller's shared adapter and list view.
 */
package com.jalretix.music.ui;

import com.jalretix.ui.m.musicbox.OnTouchingLetterChangedListener;

class LetterScrollListener implements OnTouchingLetterChangedListener {

	final MusicListController controller;

	LetterScrollListener(MusicListController controller) {
		this.controller = controller;
	}

	@Override
	public void onLetterSelected(String letter) {
		// Only the first character is looked up. A result of -1 means no song under that letter,
		// and the list stays where it is.
		int position = controller.adapter.getPositionForLetter(letter.charAt(0));
		if (position != -1) {
			controller.listView.setSelection(position);
		}
	}
}
