package com.ximalaya.ting.android.download.http.cache;

/**
 * The app's cache of downloads, handed to the manager by DownloadConfigBuilder.setCache.
 */
public interface ManualCache {
}
