package com.hk.galraria.voip;

/**
 * Runs on each timer tick.
 */
class DiscoveryTickHandler implements TickListener {
	final MainActivity activity;
	
	DiscoveryTickHandler(MainActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onTick() {
		// Each tick tries to connect while Bluetooth is on and auto-connect is allowed.
		if(activity.isBluetoothEnabled() && activity.canAutoConnect()) {
			if(null != activity.connector) {
				activity.connector.tryConnect();
			}
		}
		if (null != activity.musicController && !activity.discoveryStarted) {
			// The flag is set on the first tick that has a music controller, even if the device is
			// already connected, so discovery is tried at most once.
			activity.discoveryStarted = true;
			if (!activity.isDeviceConnected() && activity.canAutoConnect()) {
				activity.musicController.getFmRadioManager().getBluetoothDeviceManager().startDiscovery();
			}
		}
	}
}
