package com.ximalaya.ting.android.download;

import android.app.Application;

import com.ximalaya.ting.android.download.http.cache.ManualCache;
import com.ximalaya.ting.android.opensdk.httputil.Config;

import java.io.File;

/**
 * Downloads the online platform's tracks. Built once, from DownloadConfigBuilder, at process start.
 */
public class DownloadManager {
    static volatile DownloadManager instance;

    final Application context;
    final Config config = new Config();
    final ManualCache cache;
    final int chunkSize;
    final boolean resumeBroken;
    final int threadCount;
    final int retryCount;
    final String storagePath;
    final long maxStorage;

    DownloadManager(DownloadConfigBuilder builder) {
        context = builder.context;
        config.connectionTimeOut = builder.connectTimeout;
        config.readTimeOut = builder.readTimeout;
        cache = builder.cache;
        chunkSize = builder.chunkSize;
        resumeBroken = builder.resumeBroken;
        threadCount = builder.threadCount;
        retryCount = builder.retryCount;
        storagePath = builder.saveDirectory;
        maxStorage = builder.maxSize;
    }

    public static DownloadManager getInstance() {
        return instance;
    }

    /**
     * The save directory must be named and exist, or be creatable.
     */
    static void checkSaveDirectory(String saveDirectory) {
        if (saveDirectory == null || saveDirectory.isEmpty()) {
            throw new IllegalArgumentException("save directory is empty");
        }
        File dir = new File(saveDirectory);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalArgumentException("cannot create save directory " + saveDirectory);
        }
    }
}
