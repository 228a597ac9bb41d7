/*
 * Downloads into a temporary file whose path FilePaths derives from the save path. It renames that
 * file to the save path only after the stream has been read to its end, so the save path never
 * holds a partial body. All settings are plain fields and must be set before download. stop may
 * come from another thread and is checked after each chunk is written. A Group holds a downloader
 * only while it has a connection open, so cancelAll reaches only transfers in progress.
 */
package com.ximalaya.ting.android.download.http;

import com.ximalaya.ting.android.download.http.cache.ManualCache;
import com.ximalaya.ting.android.download.util.FilePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One file over HTTP: written to a temporary file in chunkSize pieces, renamed to the save path when
 * complete. With resumeBroken, a temporary file left by an earlier attempt is continued with a Range
 * request.
 */
public class HttpDownloader {

    /** The transfers running for one manager, so they can all be stopped at once. */
    public static class Group {
        /**
         * A concurrent set, so cancelAll can iterate while transfers add and remove themselves.
         */
        private final Set<HttpDownloader> running = ConcurrentHashMap.newKeySet();

        public void cancelAll() {
            for (HttpDownloader downloader : running) {
                downloader.stop();
            }
        }
    }

    private final String url;
    private Proxy proxy;
    private int connectTimeout;
    private int readTimeout;
    private boolean followRedirects = true;
    private ManualCache cache;
    /**
     * The size of the read buffer, and so of each chunk; 4096 bytes unless set.
     */
    private int chunkSize = 4096;
    private boolean resumeBroken;
    private String savePath;
    private Group group;
    /**
     * Without overwrite, a file that already exists at the save path counts as done, and no
     * request is made.
     */
    private boolean overwrite;
    private volatile boolean stopped;

    public HttpDownloader(String url) {
        this.url = url;
    }

    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    public void setCache(ManualCache cache) {
        this.cache = cache;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public void setResumeBroken(boolean resumeBroken) {
        this.resumeBroken = resumeBroken;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setDownloader(Group group) {
        this.group = group;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    /** Asks a running transfer to stop after its current chunk; the temporary file stays. */
    public void stop() {
        stopped = true;
    }

    /**
     * True when the file is complete at the save path, false when stopped first.
     */
    public boolean download() throws IOException {
        // Every call starts out not stopped.
        stopped = false;
        File target = new File(savePath);
        if (target.isFile() && !overwrite) {
            return true;
        }
        File temp = new File(FilePaths.getTempFilePath(savePath));
        temp.getParentFile().mkdirs();
        // Example: a 1,000-byte temporary file with resumeBroken on sends bytes=1000- below; with
        // it off, the download starts from 0.
        long have = resumeBroken && temp.isFile() ? temp.length() : 0;
        HttpURLConnection connection = (HttpURLConnection) (proxy == null ? new URL(url).openConnection()
                : new URL(url).openConnection(proxy));
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setInstanceFollowRedirects(followRedirects);
        if (have > 0) {
            connection.setRequestProperty("Range", "bytes=" + have + "-");
        }
        if (group != null) {
            group.running.add(this);
        }
        try {
            int code = connection.getResponseCode();
            // Only 200 and 206 are accepted. Any other status, such as 404, throws, and
            // TrackDownloadTask may try again.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // 206 means the server honoured the range, so bytes are appended. 200 means a full
            // body, so the temporary file is rewritten from the start even when a range was asked
            // for.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp, append)) {
                byte[] buffer = new byte[chunkSize];
                // The loop ends at end of stream, when read returns -1.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    // The check comes after the write, so the last chunk read is on disk before
                    // returning false, and a later resume continues after it.
                    if (stopped) {
                        return false;
                    }
                }
            }
        } finally {
            // Runs on success, stop and error alike, so the group holds only transfers in progress
            // and the connection is always released.
            if (group != null) {
                group.running.remove(this);
            }
            connection.disconnect();
        }
        // Any old file at the save path is deleted first. If that delete or the rename fails, an
        // IOException is thrown and the temporary file stays.
        if (target.exists() && !target.delete() || !temp.renameTo(target)) {
            throw new IOException("cannot save " + savePath);
        }
        return true;
    }
}
