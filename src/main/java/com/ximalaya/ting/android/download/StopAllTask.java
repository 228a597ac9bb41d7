/*
 * Stops every download the manager knows about, on a worker thread. It cancels the shared
 * downloader, stops running tasks or flags the rest as stopped, sets every pending track's status
 * to STOPPED in memory, and finally moves all WAITING rows in the TrackStore to STOPPED.
 */
package com.ximalaya.ting.android.download;

import com.ximalaya.ting.android.download.common.DownloadCallback;
import com.ximalaya.ting.android.download.common.DownloadStatus;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.Collection;
import java.util.Iterator;

class StopAllTask implements Runnable {
    final DownloadManager manager;
    final DownloadCallback callback;

    StopAllTask(DownloadManager manager, DownloadCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public void run() {
        // All transfers are cancelled on the shared downloader before per-task state is updated.
        this.manager.downloader.cancelAll();
        Iterator<TrackDownloadTask> taskIterator = manager.taskMap.values().iterator();

        while(taskIterator.hasNext()) {
            TrackDownloadTask task = taskIterator.next();
            // Running tasks get stop(), while idle or queued ones are only flagged through
            // markStopped().
            if (task.isDownloading()) {
                task.stop();
            } else {
                task.markStopped();
            }
        }

        Collection<Track> values = manager.pendingTracks.values();

        int stoppedStatus = DownloadStatus.STOPPED.getValue();
        // The values view is iterated while holding the lock on manager.pendingTracks, so code that locks
        // the same object cannot modify the map during the loop.
        synchronized(manager.pendingTracks) {
            Iterator<Track> trackIterator = values.iterator();

            while(trackIterator.hasNext()) {
                Track track = trackIterator.next();
                track.setDownloadStatus(stoppedStatus);
            }
        }

        // Unlike BatchStopTask, this moves every WAITING track in the store, not a list of ids.
        manager.getTrackStore().moveStatus(DownloadStatus.WAITING, DownloadStatus.STOPPED);
        // The callback must be non-null, because onSuccess is called unconditionally.
        this.callback.onSuccess();
    }
}
