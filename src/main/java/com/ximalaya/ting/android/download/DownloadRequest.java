/*
 * Builds one download job for a track by pairing a TrackDownloadTask with an HttpDownloader
 * configured from the manager. The constructor copies proxy, timeout, cache, chunk, resume and
 * save-path settings from the manager and the track into the downloader, so a request reflects
 * manager state at creation time.
 */
package com.ximalaya.ting.android.download;

import android.text.TextUtils;

import com.ximalaya.ting.android.download.http.HttpDownloader;
import com.ximalaya.ting.android.opensdk.httputil.Config;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.net.InetSocketAddress;
import java.net.Proxy;

// 封装下载请求和下载实现相关
class DownloadRequest {
    HttpDownloader downloader;
    TrackDownloadTask task;

    public DownloadRequest(DownloadManager manager, Track track) {
        this.task = new TrackDownloadTask(track);
        this.task.setManager(manager);
        this.downloader = new HttpDownloader(track.getDownloadUrl());
        Config config = manager.config;
        // A proxy is used only when useProxy is set, the host is non-empty and the port is
        // positive; with useProxy true but an empty host, setProxy(null) is called.
        if (!config.useProxy) {
            this.downloader.setProxy(null);
        } else if (!TextUtils.isEmpty(config.proxyHost) && config.proxyPort > 0) {
            Proxy proxy = new Proxy(Proxy.Type.HTTP,
                    new InetSocketAddress(config.proxyHost, config.proxyPort));
            this.downloader.setProxy(proxy);
        } else {
            this.downloader.setProxy(null);
        }

        // Timeouts come from manager.config, not from the builder's connectTimeout and readTimeout
        // fields.
        this.downloader.setConnectTimeout(config.connectionTimeOut);
        this.downloader.setReadTimeout(config.readTimeOut);
        this.downloader.setFollowRedirects(true);
        this.downloader.setCache(manager.cache);
        this.downloader.setChunkSize(manager.chunkSize);
        this.downloader.setResumeBroken(manager.resumeBroken);
        this.downloader.setSavePath(track.getDownloadedSaveFilePath());
        // Downloads share manager.downloader, and overwrite is enabled so an existing file at the
        // save path is replaced.
        this.downloader.setDownloader(manager.downloader);
        this.downloader.setOverwrite(true);
    }
}
