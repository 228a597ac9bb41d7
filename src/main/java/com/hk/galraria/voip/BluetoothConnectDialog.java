/*
 * Asks whether to connect Bluetooth. OK calls connectBluetooth(false) on the host through
 * BluetoothConnectPositiveListener, and Cancel goes to DialogCancelListener.
 */
package com.hk.galraria.voip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class BluetoothConnectDialog extends DialogFragment {
	@Override
	public Dialog onCreateDialog(Bundle b) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("提示")
				.setMessage("蓝牙未连接,是否连接?")
				.setPositiveButton(
						android.R.string.ok,
						new BluetoothConnectPositiveListener(this))
				.setNegativeButton(
						android.R.string.cancel,
						new DialogCancelListener(this));
		return builder.create();

	}
}
