/*
 * Builds the user-agreement screen by inflating a layout that holds a progress bar and a WebView.
 * On loadAgreement it points the WebView at a rule page whose URL carries the app type read from
 * manifest meta-data. The web and chrome clients it installs report back through progressHandler
 * and the pageLoaded flag. The page is therefore fetched again until one load finishes without
 * error.
 */
package com.jalretix.ui.account;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.hk.galraria.ztb.R;

public class AgreementView {
	HostFragment host;
	View rootView;


	public AgreementView(HostFragment host) {
		this.host = host;		
		this.initViews();	
	}

	ProgressBar progressBar = null;
	WebView webView = null;

	boolean pageLoaded = false;

	/**
	 * Throws NameNotFoundException when the package can't be looked up, and getAppType falls back
	 * to its default on that.
	 */
	public static String readMetaData(Context context, String key)
			throws PackageManager.NameNotFoundException {
		ApplicationInfo info= context.getPackageManager().getApplicationInfo(
				context.getPackageName(), PackageManager.GET_META_DATA);
		return info.metaData.getString(key);
	}


	private void setupWebView(String ruleUrl) {
		this.webView.loadUrl(ruleUrl);
		this.webView.setWebViewClient(new AgreementWebClient(this));

		WebSettings settings = webView.getSettings();

		settings.setJavaScriptEnabled(true);

		// 设置支持缩放
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);

		settings.setUseWideViewPort(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setLoadWithOverviewMode(true); 

		webView.setWebChromeClient(new AgreementChromeClient(this));


		webView.clearHistory();
	}

	/**
	 * Field initializers run before the constructor body, so this handler exists before any client
	 * can post to it.
	 */
	Handler progressHandler = new AgreementProgressHandler(this);

	/**
	 * The host's activity must be non-null here, and the layout is inflated without a parent.
	 */
	private void initViews() {
		rootView =  host.getActivity().getLayoutInflater().inflate(R.layout.user_agreement_layout, null);
		this.progressBar = ((ProgressBar) rootView.findViewById(R.id.web_progress));
		this.webView = ((WebView) rootView.findViewById(R.id.web_webview));	
	}

	private String getAppType() {
		String appType = "UNKNOW";
		try {
			appType = readMetaData(host.getActivity(), "com.ifengstar.AppType");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appType;
	}

	/**
	 * Builds <ifengstar_url string>/w/srvRule.do?appType=<type>. With a meta-data value X the
	 * query ends appType=X, or appType=UNKNOW when the lookup throws.
	 */
	public void loadAgreement() {
		if (!this.pageLoaded) {
			String ifengstar = host.getString(R.string.ifengstar_url);
			String url = ifengstar+ "/w/srvRule.do?appType=" + getAppType();
			setupWebView(url);
		}
	}

}
