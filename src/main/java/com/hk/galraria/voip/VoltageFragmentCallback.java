/*
 * Polling step for VoltageFragment.
 */
package com.hk.galraria.voip;

import android.os.Handler;
import android.os.Message;

import com.jalretix.ui.feature.findcar2.FindCarBaseActivity;

class VoltageFragmentCallback implements Handler.Callback {
	final VoltageFragment fragment;
	
	VoltageFragmentCallback(VoltageFragment f){
		this.fragment = f;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The host activity must be a FindCarBaseActivity, or the cast throws. When Bluetooth is
		// on and a device is connected, the voltage is shown and polled again after 2 s. Otherwise
		// the label is hidden and checked again after 5 s.
		if (((FindCarBaseActivity)fragment.getActivity()).isBluetoothEnabled() && ((FindCarBaseActivity)fragment.getActivity()).isDeviceConnected()) {
			fragment.updateVoltageText(true);
			fragment.handler.sendEmptyMessageDelayed(0, 2000);
		}
		else {
			fragment.updateVoltageText(false);
			fragment.handler.sendEmptyMessageDelayed(0, 5000);
		}
		return false;
	}

}
