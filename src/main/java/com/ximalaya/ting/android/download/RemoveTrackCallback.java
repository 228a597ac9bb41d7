/*
 * Runs after a single-track removal, calling onRemoved on every download task the manager reports
 * and then onTaskRemoved on each registered listener.
 */
package com.ximalaya.ting.android.download;

import com.ximalaya.ting.android.download.callback.DownloadTask;
import com.ximalaya.ting.android.download.callback.TaskListener;

class RemoveTrackCallback implements Runnable {

	final RemoveTrackTask task;
	RemoveTrackCallback(RemoveTrackTask removeTask){
		task = removeTask;
	}
	@Override public void run() {
		for(DownloadTask downloadTask : task.owner.getDownloadTasks()){
			downloadTask.onRemoved();
		}
		for(TaskListener listener : task.owner.listeners){
			listener.onTaskRemoved();
		}
	}
}
