/*
 * Mute button handler: toggles mute on the device manager reached through the owning fragment's
 * activity, and does nothing when the page has no owner or the manager is null.
 */
package com.jalretix.music.ui;

import android.view.View;

import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;
import com.hk.galraria.voip.MainActivity;

final class MuteClickListener implements View.OnClickListener {
	final MusicPlayPage page;

	MuteClickListener(MusicPlayPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (this.page.owner != null) {
			BluetoothDeviceManager manager = ((MainActivity) this.page.owner.getActivity()).musicController.getFmRadioManager().getBluetoothDeviceManager();
			if (manager != null) {
				manager.switchMute();
			}
		}
	}
}
