package com.hk.galraria.voip;

import com.jalretix.ui2.widget.dialog.OnConfirmListener;

/**
 * Confirm handler that starts Bluetooth discovery through the music controller's device manager,
 * but only while Bluetooth is on.
 */
class BluetoothDiscoveryStarter implements OnConfirmListener {
	final MainActivity activity;
	
	BluetoothDiscoveryStarter(MainActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onConfirm() {
		if (activity.musicController.getFmRadioManager().getBluetoothDeviceManager().isBluetoothEnabled())
			activity.musicController.getFmRadioManager().getBluetoothDeviceManager().startDiscovery();
		
		// The device list is refreshed in both cases, so it reflects the current state even when
		// discovery was not started.
		activity.refreshDeviceList();
	}
	

}
