/*
 * Tracks the agreement page's load. Page start and finish post show and hide messages to the
 * owner's progress handler. An error during a load sets a per-load failed flag, which decides
 * whether pageLoaded ends true. Every link the page follows is loaded inside the same WebView.
 */
package com.jalretix.ui.account;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AgreementWebClient extends WebViewClient {
	final AgreementView owner;
	/** Set by an error while the current page loads; onPageFinished still follows it. */
	private boolean failed = false;
	
	AgreementWebClient(AgreementView owner) {
		this.owner = owner;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Message msg = owner.progressHandler.obtainMessage();
		msg.what = 3;
		msg.sendToTarget();
		// loadAgreement skips loading while this flag stays true, so a failed page leaves it false.
		owner.pageLoaded = !failed;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Cleared at each start so that an error from an earlier load can't mark this one as
		// failed.
		failed = false;
		Message msg = owner.progressHandler.obtainMessage();
		msg.what = 2;
		msg.sendToTarget();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		failed = true;
		owner.pageLoaded = false;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// The default handling cancels the load, so an SSL error counts as a failed page.
		super.onReceivedSslError(view, handler, error);
		failed = true;
		owner.pageLoaded = false;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
