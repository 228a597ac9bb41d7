/*
 * Asks whether to log in now. OK calls startLogin on the host through LoginPromptPositiveListener,
 * and Cancel goes to DialogCancelListener.
 */
package com.hk.galraria.voip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class LoginPromptDialog extends DialogFragment {
	@Override
	public Dialog onCreateDialog(Bundle b) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("提示")
				.setMessage("您还没登录，是否现在登录？")
				.setPositiveButton(
						android.R.string.ok,
						new LoginPromptPositiveListener(this))
				.setNegativeButton(
						android.R.string.cancel,
						new DialogCancelListener(this));
		return builder.create();

	}
}
