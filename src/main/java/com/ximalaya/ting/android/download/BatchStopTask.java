/*
 * Marks a batch of tracks as stopped on a worker thread, handling running and queued downloads
 * differently. Tracks that are downloading are only told to stop, while tracks that are waiting
 * are taken off the queue, flagged as stopped in memory and then persisted together through the
 * manager's TrackStore.
 */
package com.ximalaya.ting.android.download;

import com.ximalaya.ting.android.download.common.DownloadCallback;
import com.ximalaya.ting.android.download.common.DownloadStatus;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Stops the given ids; ids with no entry in manager.taskMap are skipped silently.
 */
class BatchStopTask implements Runnable {
    final DownloadManager manager;
    final Collection trackIds;
    final DownloadCallback callback;

    BatchStopTask(DownloadManager manager, Collection trackIds, DownloadCallback callback) {
        this.manager = manager;
        this.trackIds = trackIds;
        this.callback = callback;
    }

    public void run() {
        List<Long> stoppedTrackIds = new ArrayList();
        Iterator iterator = this.trackIds.iterator();

        while(iterator.hasNext()) {
            Long trackId = (Long) iterator.next();
            TrackDownloadTask task = this.manager.taskMap.get(trackId);
            if(task != null) {
                // An active download is stopped through task.stop() and is not added to
                // stoppedTrackIds, so the store update below covers only tracks that were not
                // running.
                if (task.isDownloading()) {
                    task.stop();
                } else {
                    // Dequeue comes before markStopped so a waiting task cannot be started between
                    // the two calls.
                    task.dequeue();
                    task.markStopped();
                    stoppedTrackIds.add(trackId);
                    this.manager.pendingTracks.get(trackId).setDownloadStatus(DownloadStatus.STOPPED.getValue());
                }
            }
        }

        if(!stoppedTrackIds.isEmpty()) {
            // One store call for the whole batch, moving only rows still WAITING; skipped when the
            // list is empty, for example when every id was downloading or unknown.
            this.manager.getTrackStore().moveStatusForIds(DownloadStatus.WAITING, DownloadStatus.STOPPED, stoppedTrackIds);
        }

        // Success is reported even when no id matched, and callback must be non-null here.
        this.callback.onSuccess();
    }
}
