/*
 * Tries the candidate devices MainActivity offers and stops at the first connect call that returns
 * true; an existing connection ends the search at once.
 */
package com.hk.galraria.voip;

import android.bluetooth.BluetoothDevice;

import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;

/**
 * Connects to the transmitter: the paired and discovered devices in turn, except one the binding
 * check rejected.
 */
class DeviceConnector {
	final MainActivity activity;

	DeviceConnector(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * True when a device is connected, or one has opened its link and is being verified. Any thread.
	 */
	boolean tryConnect() {
		BluetoothDeviceManager deviceManager = activity.musicController.getFmRadioManager().getBluetoothDeviceManager();
		if (deviceManager.getBluetoothDeviceConnected() != null) {
			return true;
		}
		for (BluetoothDevice device : activity.autoConnectDevices()) {
			if (deviceManager.connect(device)) {
				return true;
			}
		}
		// An empty candidate list, or every connect returning false, ends here with false.
		return false;
	}
}
