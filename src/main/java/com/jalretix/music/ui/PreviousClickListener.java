/*
 * Previous-track handler: reads the current mode from the fragment and passes the request on to
 * the matching source, 0 to the local player, 1 to the card manager and 2 to the USB manager. Any
 * other mode, or a missing card or USB manager, leaves playback untouched.
 */
package com.jalretix.music.ui;

import android.view.View;

import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceCardMusicManager;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceUsbMusicManager;
import com.hk.galraria.voip.MainActivity;

final class PreviousClickListener implements View.OnClickListener {
	final MusicPlayPage page;

	PreviousClickListener(MusicPlayPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		int mode = this.page.owner.getMode();
		if (mode == 0) {
			this.page.owner.localPlayer.previous();
		} else if (mode == 1) {
			BluetoothDeviceCardMusicManager card = ((MainActivity) this.page.owner.getActivity()).musicController.getFmRadioManager().getCardMusicManager();
			if (card != null) {
				card.previous();
			}
		} else if (mode == 2) {
			BluetoothDeviceUsbMusicManager usb = ((MainActivity) this.page.owner.getActivity()).musicController.getFmRadioManager().getUsbMusicManager();
			if (usb != null) {
				usb.previous();
			}
		}
	}
}
