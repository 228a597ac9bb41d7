/*
 * Sets up the agreement WebView's browser hooks. Console output is swallowed, geolocation is
 * refused, and alerts are confirmed without showing a dialog. Each progress change is posted as a
 * what 1 message to the owner's progressHandler, which moves the value onto the progress bar.
 */
package com.jalretix.ui.account;

import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AgreementChromeClient extends WebChromeClient {
	final AgreementView owner;
	
	AgreementChromeClient(AgreementView owner) {
		this.owner = owner;
	}
	@Override
	public boolean onConsoleMessage(ConsoleMessage cm) {
		// Returning true marks the message as handled, so nothing is logged.
		return true;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		// Answers the prompt at once: access is denied and the choice is not kept.
		callback.invoke(origin, false, false);
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		result.confirm();
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		Message msg = owner.progressHandler.obtainMessage();
		msg.what = 1;
		msg.arg1 = newProgress;
		msg.sendToTarget();
	}
}
