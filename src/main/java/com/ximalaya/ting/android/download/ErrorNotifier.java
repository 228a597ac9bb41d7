/*
 * Delivers a download error as a Runnable, choosing one receiver in priority order: the request's
 * callback, then the manager's listener, then manager.notifyError.
 */
package com.ximalaya.ting.android.download;

import com.ximalaya.ting.android.download.common.DownloadCallback;
import com.ximalaya.ting.android.download.error.DownloadError;

class ErrorNotifier implements Runnable {

    final DownloadManager manager;
    final DownloadCallback callback;
    final int code;
    final String message;

    ErrorNotifier(DownloadManager manager, DownloadCallback callback, int code, String message) {
        this.manager = manager;
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // Only the first non-null receiver is told, and a DownloadError is built from code and
        // message only when a callback or listener exists.
        if (callback != null) {
            callback.onError(new DownloadError(code, message));
        } else if (manager.listener != null) {
            manager.listener.onError(new DownloadError(code, message));
        } else {
            manager.notifyError(message);
        }
    }
}
