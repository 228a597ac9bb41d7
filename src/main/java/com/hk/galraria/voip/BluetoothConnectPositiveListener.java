package com.hk.galraria.voip;

import android.content.DialogInterface;

class BluetoothConnectPositiveListener implements DialogInterface.OnClickListener {
	final BluetoothConnectDialog dialog;
	
	BluetoothConnectPositiveListener(BluetoothConnectDialog dlg) {
		this.dialog = dlg;
	}
	
	/**
	 * The dialog is cancelled only after connectBluetooth returns.
	 */
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		((ConnectionHostActivity) dialog.getActivity()).connectBluetooth(false);
		dialogInterface.cancel();
	}

}
