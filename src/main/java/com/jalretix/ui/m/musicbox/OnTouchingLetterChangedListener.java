/*
 * One callback that hands over the touched side-bar letter as a String.
 */
package com.jalretix.ui.m.musicbox;

/**
 * Told which letter of the side bar is touched.
 */
public interface OnTouchingLetterChangedListener {
	void onLetterSelected(String letter);
}
