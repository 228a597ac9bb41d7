/*
 * Follows drags on the play page's progress bar by toggling its seeking flag, so refreshProgress
 * leaves the bar alone while a touch lasts.
 */
package com.jalretix.music.ui;

import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final MusicPlayPage page;

	SeekBarListener(MusicPlayPage page) {
		this.page = page;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		page.seeking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		page.seeking = false;			
	}
}
