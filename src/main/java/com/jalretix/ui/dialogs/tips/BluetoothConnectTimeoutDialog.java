/*
 * Shows an alert with a fixed title, the stored message and an OK button.
 */
package com.jalretix.ui.dialogs.tips;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Tells that connecting to the transmitter timed out, with the connector's message.
 */
public class BluetoothConnectTimeoutDialog extends DialogFragment {
	private String message;

	public void showWithMessage(FragmentManager manager, String message) {
		// Set before show, because onCreateDialog runs later and reads this field.
		this.message = message;
		show(manager, "bt_connect_timeout");
	}

	@Override
	public Dialog onCreateDialog(Bundle b) {
		return new AlertDialog.Builder(getActivity())
				.setTitle("蓝牙连接超时")
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
