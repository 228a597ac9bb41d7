/*
 * Runs one track's transfer on a transfer thread of the manager and reports the outcome back to it
 * once per run. The manager and the downloader must both be set before enqueue. stop, cancel and
 * dequeue may be called from other threads, which is why the flags are volatile. run retries the
 * download until it completes, is stopped, or uses up the retry count. It then reports cancelled,
 * finished or stopped, checked in that order.
 */
package com.ximalaya.ting.android.download;

import com.ximalaya.ting.android.download.callback.DownloadTask;
import com.ximalaya.ting.android.download.http.HttpDownloader;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.io.IOException;
import java.util.concurrent.Future;

/**
 * One track's download task: queued on the manager's transfer threads, then the transfer, tried again
 * up to the manager's retry count.
 */
class TrackDownloadTask implements DownloadTask, Runnable {
    final Track track;
    private DownloadManager manager;
    HttpDownloader downloader;
    private Future<?> queued;
    private volatile boolean downloading;
    private volatile boolean stopped;
    private volatile boolean cancelled;

    TrackDownloadTask(Track track) {
        this.track = track;
    }

    void setManager(DownloadManager manager) {
        this.manager = manager;
    }

    void enqueue() {
        queued = manager.transfers.submit(this);
    }

    boolean isDownloading() {
        return downloading;
    }

    /** Waiting for a transfer thread, or transferring. */
    boolean isActive() {
        // queued is set by enqueue, so a task that was never queued and is not downloading counts
        // as inactive. A Future that was cancelled counts as done.
        return downloading || queued != null && !queued.isDone();
    }

    /** Asks the running transfer to stop; the bytes so far are kept. */
    void stop() {
        stopped = true;
        if (downloader != null) {
            downloader.stop();
        }
    }

    /** Stops the transfer and drops the track once it has stopped. */
    void cancel() {
        cancelled = true;
        stop();
    }

    /** Leaves the wait queue. */
    void dequeue() {
        if (queued != null) {
            // cancel(false) never interrupts a task that is running; such a task goes on until
            // stop.
            queued.cancel(false);
        }
    }

    void markStopped() {
        stopped = true;
    }

    /** Leaves the manager's tasks. */
    void remove() {
        manager.taskMap.remove(track.getDataId());
    }

    @Override
    public void onRemoved() {
    }

    @Override
    public void run() {
        // A task stopped while still waiting in the queue ends without reporting, so the track
        // keeps its saved status.
        if (stopped) {
            return;
        }
        downloading = true;
        manager.onTransferStarted(this);
        IOException failure = null;
        boolean finished = false;
        // attempt runs from 0 to retryCount, which gives retryCount + 1 tries; retryCount 2 allows
        // three. A stop between tries ends the loop.
        for (int attempt = 0; attempt <= manager.retryCount && !stopped; attempt++) {
            try {
                // false means the downloader was stopped. Either result breaks the loop and clears
                // any failure from an earlier try.
                finished = downloader.download();
                failure = null;
                break;
            } catch (IOException e) {
                failure = e;
            }
        }
        downloading = false;
        // cancelled is checked first, so a cancelled transfer never reports finished, even if its
        // file completed.
        if (cancelled) {
            manager.onTransferCancelled(this);
        } else if (finished) {
            manager.onTransferFinished(this);
        } else {
            manager.onTransferStopped(this, failure);
        }
    }
}
