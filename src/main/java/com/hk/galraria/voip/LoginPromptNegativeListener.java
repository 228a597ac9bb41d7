package com.hk.galraria.voip;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

class LoginPromptNegativeListener implements DialogInterface.OnClickListener {
	final DialogFragment dialog;
	
	LoginPromptNegativeListener(DialogFragment dlg) {
		this.dialog = dlg;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// Only dismisses the dialog; no login is started.
		dialogInterface.cancel();
	}
}
