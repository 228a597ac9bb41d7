/*
 * A base for account server calls. The constructor puts up a cancelable progress dialog. onResult
 * takes the dialog down, shows the server's message on failure while the host is attached, and
 * always passes the outcome to onAnswer.
 */
package com.jalretix.ui.account;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.android.request.RequestListener;

/**
 * An account server request behind a progress dialog: the server's message is shown when it fails.
 */
abstract class AccountRequest implements RequestListener {
	final Fragment host;
	private final ProgressDialog progressDialog;

	AccountRequest(Fragment host) {
		this.host = host;
		// Built in the constructor, so the host must already be attached, and subclasses send
		// their request only after super returns.
		progressDialog = new ProgressDialog(host.getActivity());
		progressDialog.setCancelable(true);
		progressDialog.setMessage("请稍侯...");
		progressDialog.show();
	}

	@Override
	public void onStartRequst() {
	}

	@Override
	public void onResult(boolean success, int msgId, String msgValue, String extendInfo) {
		// Cancelling the dialog does not stop the request; onAnswer still runs when the answer
		// arrives.
		progressDialog.cancel();
		if (!success && host.getActivity() != null) {
			Toast.makeText(host.getActivity(), msgValue, Toast.LENGTH_SHORT).show();
		}
		onAnswer(success);
	}

	abstract void onAnswer(boolean success);
}
