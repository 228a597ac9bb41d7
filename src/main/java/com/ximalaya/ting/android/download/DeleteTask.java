/*
 * Removes a list of tracks through the manager on a worker thread and then reports success to the
 * caller's callback.
 */
package com.ximalaya.ting.android.download;

import com.ximalaya.ting.android.download.common.DownloadCallback;

import java.util.List;

class DeleteTask implements java.lang.Runnable{
    final DownloadManager manager;
    final List trackIds;
    final DownloadCallback callback;

    DeleteTask(DownloadManager manager, List trackIds, DownloadCallback callback) {
        this.manager = manager;
        this.trackIds = trackIds;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The whole list goes to removeTracks in one call, with the two flags fixed for this task.
        manager.removeTracks(this.trackIds, true, false);
        callback.onSuccess();
    }
}
