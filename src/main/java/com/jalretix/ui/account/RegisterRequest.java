/*
 * Shows a cancelable progress dialog and at once asks the account client on MainActivity to
 * register, so the host's activity must be a MainActivity. RegisterRequestListener receives the
 * result, updates the dialog and posts to handler. RegisterRequestHandler then closes the dialog.
 */
package com.jalretix.ui.account;

import android.app.ProgressDialog;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.hk.galraria.voip.MainActivity;

public class RegisterRequest {

	Fragment host;

	ProgressDialog progressDialog = null;
	DoneCallback callback = null;	

	public RegisterRequest(Fragment host, String cardId, String phone, String name, String avatarIndexStr, String password, String code, String anccept, DoneCallback callback) {
		this.host = host;
		this.callback = callback;

		this.progressDialog = new ProgressDialog(this.host.getActivity());
		this.progressDialog.setCancelable(true);
		this.progressDialog.setIndeterminate(false);
		this.progressDialog.setMessage("请稍侯...");
		this.progressDialog.show();	

		((MainActivity)host.getActivity()).accountClient.registerAccount2(cardId, name, avatarIndexStr, phone, password, code, new RegisterRequestListener(this));
	}

	/**
	 * Field initializers run before the constructor body, so handler exists before the
	 * registration call can answer.
	 */
	public Handler handler = new Handler(new RegisterRequestHandler(this));
}
