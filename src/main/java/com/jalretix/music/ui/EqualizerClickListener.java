/*
 * Opens the play page's equalizer dialog, creating its EqualizerFragment on the first click and
 * reusing it later, and asks the activity to show it only while it is neither added nor visible.
 */
package com.jalretix.music.ui;

import android.view.View;

import com.hk.galraria.voip.MainActivity;
import com.jalretix.ui.m.musicbox.EqualizerFragment;

final class EqualizerClickListener implements View.OnClickListener {
	final MusicPlayPage page;

	EqualizerClickListener(MusicPlayPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (this.page.equalizerDialog == null) {
			this.page.equalizerDialog = new EqualizerFragment();
		}
		if (!this.page.equalizerDialog.isVisible() && !this.page.equalizerDialog.isAdded()) {
			((MainActivity) this.page.owner.getActivity()).showFragment(this.page.equalizerDialog);
		}
	}
}
