package com.hk.galraria.voip;

import android.content.DialogInterface;

class LoginPromptPositiveListener implements DialogInterface.OnClickListener {
	final LoginPromptDialog dialog;
	
	LoginPromptPositiveListener(LoginPromptDialog dlg) {
		this.dialog = dlg;
	}
	
	/**
	 * The host must be a ConnectionHostActivity or the cast fails.
	 */
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		((ConnectionHostActivity) dialog.getActivity()).startLogin();
		dialogInterface.cancel();
	}

}
