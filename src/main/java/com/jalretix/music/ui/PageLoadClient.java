/*
 * Turns page load events of BrowserFragment's WebView into messages on the fragment's handler: 2
 * when a page starts and 3 when it finishes, which ProgressHandler uses to show and hide the
 * progress bar. Links are kept inside the same view.
 */
package com.jalretix.music.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页加载callback,主要关注网页加载的状态
 */
class PageLoadClient extends WebViewClient {

	final BrowserFragment fragment;

	PageLoadClient(BrowserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Message msg = fragment.handler.obtainMessage();
		msg.what = 3;
		msg.sendToTarget();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Message msg = fragment.handler.obtainMessage();
		msg.what = 2;
		msg.sendToTarget();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		super.onReceivedSslError(view, handler, error);
	}

	/**
	 * Each link is loaded into this same WebView and reported as handled, so the load does not
	 * leave the fragment.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
