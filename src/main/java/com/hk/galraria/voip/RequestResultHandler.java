package com.hk.galraria.voip;

import com.jalretix.ui.dialogs.tips.BluetoothConnectTimeoutDialog;

/**
 * Turns app event codes into UI.
 */
class RequestResultHandler implements com.android.a.AppEventListener {
	final MainActivity activity;
	
	RequestResultHandler(MainActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onEvent(int requestCode, String message, String responseBody) {
		// Codes 1, 4, 5 and 6 set the home title from message, code 2 shows a Bluetooth connect
		// timeout dialog with that message, and every other code is ignored.
		switch(requestCode) {
		case 1:
		case 4:
		case 5:
		case 6:
			if( null != activity.homeFragment )
			{
				// The title is set even when the home fragment is hidden, with its visibility
				// passed along.
				activity.homeFragment.setTitle( message, activity.homeFragment.isVisible() );
			}
			break;
		
		case 2:
			
			BluetoothConnectTimeoutDialog btdlg = new BluetoothConnectTimeoutDialog();
			btdlg.showWithMessage(activity.getSupportFragmentManager(), message);
			
			break;

		default:
			break;
		}
	}
}
