/*
 * One callback with no arguments, carrying no task or id.
 */
package com.ximalaya.ting.android.download.callback;

/**
 * Told when a task has been removed.
 */
public interface TaskListener {
    void onTaskRemoved();
}
