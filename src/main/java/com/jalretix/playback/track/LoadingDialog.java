package com.jalretix.playback.track;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A spinner shown while content loads. The callback's work starts once the dialog is showing, and
 * the callback hears when it is dismissed or cancelled. It can be shown again after that.
 */
public class LoadingDialog extends DialogFragment {
	private LoadingDialogCallback callback;
	private boolean showing;

	public void setCallback(LoadingDialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage("正在加载…");
		dialog.setIndeterminate(true);
		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (!showing) {
			showing = true;
			if (callback != null) {
				callback.onShow(this);
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		showing = false;
		if (callback != null) {
			callback.onDismiss(this);
		}
	}
}
