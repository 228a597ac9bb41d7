/*
 * Shows a web page in a WebView, taking its address and title bar text from the fragment arguments
 * "url" and "title". onCreateView inflates the layout, and initViews binds the title buttons and
 * views before calling loadPage, which starts the load and installs the clients and settings.
 * PageLoadClient and ProgressChromeClient post message codes to the handler field, and
 * ProgressHandler turns them into showing, advancing and hiding progressBar. The left title button
 * pops this fragment off the back stack and the right one reloads the page. A back key press steps
 * back through the page history while there is any, and otherwise is left to the host.
 */
package com.jalretix.music.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hk.galraria.ztb.R;

public class BrowserFragment extends Fragment implements View.OnClickListener,
		View.OnKeyListener {

	protected static final String TAG = null;
	private View rootView = null;
	private WebView webView = null;
	String url;
	String title;
	ProgressBar progressBar = null;
	/**
	 * Built together with the fragment and holding a reference to it, so the page clients can post
	 * to it as soon as loadPage installs them.
	 */
	Handler handler = new ProgressHandler(this);

	@SuppressLint("CutPasteId")
	private void initViews(View rootView) {

		com.android.my.view.ViewHelper.bindClick(rootView, R.id.comm_title_left, this);
		com.android.my.view.ViewHelper.bindClick(rootView, R.id.comm_title_right, this);
		webView = (WebView) rootView.findViewById(R.id.web_webview);
		progressBar = (ProgressBar) rootView.findViewById(R.id.web_progress);

		// getArguments() must return a bundle; a missing key leaves url or title null.
		url = getArguments().getString("url");
		title = getArguments().getString("title");
		TextView titleView = (TextView) rootView
				.findViewById(R.id.comm_title_middle);
		titleView.setText(title);
		loadPage(url);
	}

	private void loadPage(String url) {
		webView.loadUrl(url);
		webView.setWebViewClient(new PageLoadClient(this));

		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		settings.setJavaScriptEnabled(true);
		settings.setDatabaseEnabled(true);
		// Private app directory "database", used below as the geolocation database path.
		String dir = this.getActivity().getDir("database", Context.MODE_PRIVATE)
				.getPath();
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setGeolocationDatabasePath(dir);
		settings.setDomStorageEnabled(true);
		webView.setWebChromeClient(new ProgressChromeClient(this));
		// History is cleared right after the first load is started, so that back presses in onKey
		// begin from this page.
		webView.clearHistory();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comm_title_left: // 返回
			// Leaves the page by popping the fragment back stack, whatever history the WebView
			// holds.
			getFragmentManager().popBackStack();
			break;
		case R.id.comm_title_right:

			webView.reload();

			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.mircrofoot_layout, container,
				false);
		initViews(this.rootView);
		// the WebView holds the focus, so it gets the key events
		webView.setOnKeyListener(this);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-down of back is consumed, and only while the WebView has history. Returning
		// false lets the host handle back, and the matching key-up is never consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& webView.canGoBack()) {
			webView.goBack();
			return true;

		}
		return false;
	}

	@Override
	public void onPause() {
		webView.loadUrl(url);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
