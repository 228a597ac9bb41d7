/*
 * Lets the user scrub through playback. While a drag is on, it sets the fragment's seeking flag so
 * player progress does not move the bar; on release it seeks to the bar's position.
 */
package com.jalretix.playback.track;

import android.widget.SeekBar;

class SeekListener implements SeekBar.OnSeekBarChangeListener {
	final PlayerFragment fragment;

	SeekListener(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		fragment.seeking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		((HostActivity) fragment.getActivity()).getPlayerController()
				.seekToPercent(((float) seekBar.getProgress()) / seekBar.getMax());
		// Cleared only after the seek is sent; the fraction is progress over max, e.g. 40 of 100
		// gives 0.4.
		fragment.seeking = false;
	}
}
