package com.hk.galraria.voip;

import android.content.DialogInterface;

class LoginPromptNegativeListener implements DialogInterface.OnClickListener {
	final LoginPromptDialog dialog;
	
	LoginPromptNegativeListener(LoginPromptDialog dlg) {
		this.dialog = dlg;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// Only dismisses the dialog; no login is started.
		dialogInterface.cancel();
	}
}
