/*
 * Handler callback that shows the Bluetooth-disconnected tip whenever a message arrives, if a tip
 * display exists.
 */
package com.hk.galraria.voip;

import android.os.Handler;
import android.os.Message;

import com.hk.galraria.ztb.R;

class DisconnectTipHandler implements Handler.Callback {
	final MainActivity activity;
	
	DisconnectTipHandler(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean handleMessage(Message m) {
		// 提示蓝牙已断开
		if (activity.tipDisplay != null) {
			activity.tipDisplay
					.showTip(activity.getString(R.string.findcar2_bt_disconnect_tips));
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}
