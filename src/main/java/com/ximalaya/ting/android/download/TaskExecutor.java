/*
 * Provides two ordered queues. One is a single daemon thread that runs submitted tasks one at a
 * time, in submission order. The other is a Handler on the main Looper for posted tasks.
 */
package com.ximalaya.ting.android.download;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Where the manager's work runs: bookkeeping in order on one background thread, results and
 * notices on the main thread.
 */
class TaskExecutor {
    private final ExecutorService background = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "download tasks");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    void submit(Runnable task) {
        background.execute(task);
    }

    void post(Runnable task) {
        main.post(task);
    }

    /**
     * Same as post: the task runs on the main thread.
     */
    void execute(Runnable task) {
        main.post(task);
    }
}
