package com.hk.galraria.voip;

import com.jalretix.playback.track.PlayStartCallback;

/**
 * When playback starts, it puts the Bluetooth device manager into mode 0, provided a device is
 * connected and the manager chain is present. It then asks the main status listener to refresh.
 */
class BluetoothReconnectListener implements PlayStartCallback {
	final MainActivity activity;
	
	BluetoothReconnectListener(MainActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onPlaybackStart() {
		// Nothing happens until musicController exists.
		if (activity.musicController == null) {
			return;
		}
		if (activity.isDeviceConnected()) {
			if (null != activity.musicController.getFmRadioManager() && null != activity.musicController.getFmRadioManager().getBluetoothDeviceManager()) {
				activity.musicController.getFmRadioManager().getBluetoothDeviceManager()
						.setMode(0);
			}
		}
		// The refresh runs whether or not a device is connected.
		if (activity.mainStatusListener != null) {
			activity.mainStatusListener.onRefresh();
		}
	}
}
