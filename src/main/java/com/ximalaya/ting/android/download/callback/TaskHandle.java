package com.ximalaya.ting.android.download.callback;

/**
 * A handle on the tasks of one request.
 */
public interface TaskHandle {
}
