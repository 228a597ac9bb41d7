/*
 * Gives the voltage base activity a connection check for its fragments, read from FmRadioManager's
 * static flag.
 */
package com.jalretix.ui.feature.findcar2;

import com.hk.galraria.voip.voltageBaseAcitivty;
import com.jalretix.bluetooth.callbacks.FmRadioManager;

/**
 * The host of the fragment screens: the Bluetooth and device state their voltage poll reads.
 */
public class FindCarBaseActivity extends voltageBaseAcitivty {

	/**
	 * The same connection state the activity's own voltage poll reads.
	 */
	public boolean isDeviceConnected() {
		return FmRadioManager.isConnected();
	}
}
