/*
 * Handles the WebView events for BrowserFragment that are not page loads. Progress goes to the
 * fragment's handler as message 1 with the percentage in arg1, console messages and alerts are
 * swallowed, and location requests are put to the user in a dialog.
 */
package com.jalretix.music.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页加载callback,主要关注JS的提示框和其他事件（例如定位）
 */
class ProgressChromeClient extends WebChromeClient {
	
	final BrowserFragment fragment;

	ProgressChromeClient(BrowserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		// Returning true marks each console message as handled, so the default handling of
		// WebChromeClient does not run.
		return true;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(final String origin,
			final GeolocationPermissions.Callback callback) {
		// A detached fragment has no context for a dialog, so the request is denied and the answer
		// is not retained.
		if (fragment.getActivity() == null) {
			callback.invoke(origin, false, false);
			return;
		}
		// The dialog cannot be cancelled, so one of its two buttons answers the callback: OK
		// allows and Cancel denies, and neither answer is retained.
		new AlertDialog.Builder(fragment.getActivity())
				.setMessage(origin + " 请求获取您的位置信息")
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, true, false);
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, false, false);
							}
						})
				.show();
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}

	/**
	 * Alerts are confirmed at once and reported as handled, so no dialog is ever shown.
	 */
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		result.confirm();
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		Message msg = fragment.handler.obtainMessage();
		msg.what = 1;
		// newProgress runs from 0 to 100 and is passed on unchanged to the progress bar's
		// setProgress.
		msg.arg1 = newProgress;
		msg.sendToTarget();
	}

}
