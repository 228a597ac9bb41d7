package com.hk.galraria.voip;

import com.jalretix.playback.track.PlayStartCallback;

class BluetoothReconnectListener implements PlayStartCallback {
	final MainActivity activity;
	
	BluetoothReconnectListener(MainActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onPlaybackStart() {
		// Nothing happens until bluetoothHub exists.
		if (activity.bluetoothHub == null) {
			return;
		}
		if (activity.isDeviceConnected()) {
			// setMode(0) needs a connected device and both helper and manager present. The
			// playback refresh below runs regardless.
			if (null != activity.bluetoothHub.getConnectionHelper() && null != activity.bluetoothHub.getConnectionHelper().getDeviceManager()) {
				activity.bluetoothHub.getConnectionHelper().getDeviceManager()
						.setMode(0);
			}
		}
		if (activity.bluetoothHub.playbackHelper != null) {
			activity.bluetoothHub.playbackHelper.refresh();
		}
	}
}
