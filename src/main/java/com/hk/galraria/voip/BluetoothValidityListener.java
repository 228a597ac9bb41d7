/*
 * Receives the device validity check. It records the result on the activity, and on rejection it
 * closes a visible connect screen, disconnects the device and shows the error.
 */
package com.hk.galraria.voip;

import android.widget.Toast;

import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;
import com.hk.galraria.ztb.R;
import com.jalretix.music.ui.ResultListener;

class BluetoothValidityListener implements ResultListener {
	final MainActivity activity;
	
	BluetoothValidityListener(MainActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onResult(String error, boolean valid) {
		// The flag is stored for both outcomes, so a later valid result clears an earlier
		// rejection.
		activity.deviceValid = valid;
		if (!valid) {
			if (null != activity.connectFragment 
					&& activity.connectFragment.isVisible()) {
				// Only a visible connect fragment is popped, so a hidden one stays on the back
				// stack.
				activity.connectFragment.getFragmentManager().popBackStack();
			}
			
			BluetoothDeviceManager devManager = activity.musicController.getFmRadioManager().getBluetoothDeviceManager();
			// the answer may come after the device dropped
			if (null != devManager && null != devManager.getBluetoothDeviceConnected()) {
				// Stores the rejected device's address before disconnecting it.
				PrefUtil.putPref(activity, "key_bt_uuid_erro", devManager.getBluetoothDeviceConnected().getAddress());
				devManager.disconnect(devManager.getBluetoothDeviceConnected());
			}
			
			// The toast text is the localized message followed by the error in brackets, e.g.
			// message + "[timeout]". A null error appears as "[null]".
			String tip = new StringBuilder(String.valueOf(activity.getString(R.string.btdev_unvalidity))).append("[").append(error)
					.append("]").toString();
			Toast.makeText(activity, tip, Toast.LENGTH_LONG).show();
		}
		
	}
}
