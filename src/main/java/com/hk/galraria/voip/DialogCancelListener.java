/*
 * Cancels the dialog that delivered the click, whichever button it was; the DialogFragment passed
 * in is kept in a field.
 */
package com.hk.galraria.voip;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final DialogFragment dialog;
	
	DialogCancelListener(DialogFragment dlg) {
		this.dialog = dlg;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// Only dismisses the dialog; nothing is started.
		dialogInterface.cancel();
	}
}
