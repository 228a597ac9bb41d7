/*
 * A single callback with no arguments, called on removal.
 */
package com.ximalaya.ting.android.download.callback;

/**
 * A track's download task, told when any task has been removed.
 */
public interface DownloadTask {
    void onRemoved();
}
