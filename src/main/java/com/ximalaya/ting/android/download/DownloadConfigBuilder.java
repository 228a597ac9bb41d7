/*
 * Collects download settings and builds the process-wide DownloadManager singleton from them. Each
 * setter stores one value and returns the builder so calls can be chained, and getInstance() hands
 * the builder to the DownloadManager constructor. Settings only take effect if they are made
 * before the first getInstance() call anywhere in the process.
 */
package com.ximalaya.ting.android.download;

import android.app.Application;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.ximalaya.ting.android.download.http.cache.ManualCache;

public final class DownloadConfigBuilder {
    Application context;
    int threadCount = 1;    // 最大线程数 1
    long maxSize = Long.MAX_VALUE;   // 最大缓存大小 2^63-1
    ManualCache cache;    // 缓存
    String saveDirectory;   // 保存目录
    /**
     * Timeouts are in milliseconds: 30 * 1000 = 30000 ms, the 30 seconds the comment states.
     */
    int connectTimeout = 30 * 1000; // 30s
    int readTimeout = 30 * 1000; // 30s
    int retryCount = 2;
    int chunkSize = 800;
    boolean resumeBroken = false;

    public DownloadConfigBuilder(@NonNull Application context) {
        this.context = context;
        // The default save directory is the app's external files subdirectory "xmdownload",
        // resolved when the builder is constructed.
        this.saveDirectory = context.getExternalFilesDir("xmdownload").getAbsolutePath();
    }

    /**
     * Double-checked locking on DownloadManager.class ensures only one manager is created; once
     * DownloadManager.instance exists, later builders return it unchanged and their settings are
     * ignored.
     */
    public DownloadManager getInstance() {
        if (DownloadManager.instance == null) {
            synchronized (DownloadManager.class) {
                if (DownloadManager.instance == null) {
                    DownloadManager.instance = new DownloadManager(this);
                }
            }
        }

        return DownloadManager.instance;
    }


    public DownloadConfigBuilder setThreadCount(@IntRange(from = 1, to = 3) int threadCount) {
        this.threadCount = threadCount;
        return this;
    }

    public DownloadConfigBuilder setMaxSize(long maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public DownloadConfigBuilder setCache(ManualCache cache) {
        this.cache = cache;
        return this;
    }

    public DownloadConfigBuilder setSaveDirectory(String saveDirectory) {
        // The path is checked by DownloadManager.checkSaveDirectory before it replaces the
        // default.
        DownloadManager.checkSaveDirectory(saveDirectory);
        this.saveDirectory = saveDirectory;
        return this;
    }

    public DownloadConfigBuilder setResumeBroken(boolean resumeBroken){
        this.resumeBroken = resumeBroken;
        return this;
    }

    public DownloadConfigBuilder setConnectTimeout(int connectTimeout){
        this.connectTimeout = connectTimeout;
        return this;
    }

    public DownloadConfigBuilder setReadTimeout(int readTimeout){
        this.readTimeout = readTimeout;
        return this;
    }

    public DownloadConfigBuilder setRetryCount(int retryCount){
        this.retryCount = retryCount;
        return this;
    }

    public DownloadConfigBuilder setChunkSize(int chunkSize){
        this.chunkSize = chunkSize;
        return this;
    }
}
