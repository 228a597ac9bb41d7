/*
 * Implements ManualCache and keeps the application instance it was built for.
 */
package com.hk.galraria.voip;

import com.ximalaya.ting.android.download.http.cache.ManualCache;

/**
 * The application's download cache.
 */
class AppDownloadCallback implements ManualCache {
	final myApplication app;

	AppDownloadCallback(myApplication app) {
		this.app = app;
	}
}
