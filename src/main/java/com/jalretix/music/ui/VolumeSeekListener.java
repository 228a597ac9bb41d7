/*
 * Sends the seek bar's value to the Bluetooth device manager as the volume once the user lets go
 * of the bar. Moving the bar during a drag sends nothing.
 */
package com.jalretix.music.ui;

import android.widget.SeekBar;

import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;
import com.hk.galraria.voip.MainActivity;

/**
 * 音量设置callback
 */
class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	final MusicPlayPage host;

	VolumeSeekListener(MusicPlayPage host) {
		this.host = host;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Needs host.owner attached to a MainActivity whose musicController has an FM radio
		// manager. Only the device manager itself is checked for null.
		if (host.owner != null) {
			BluetoothDeviceManager manager = ((MainActivity) host.owner.getActivity()).musicController
					.getFmRadioManager().getBluetoothDeviceManager();
			if (manager != null) {
				manager.setVolume(seekBar.getProgress());
			}
		}
	}

}
