/*
 * Deletes tracks by id. It drops their records from the task store under the DownloadManager class
 * lock, then removes each track from the cache and deletes its saved file. Finally it posts
 * DeleteTracksCallback, which refreshes the manager and reports success.
 */
package com.ximalaya.ting.android.download;

import com.ximalaya.ting.android.download.common.DownloadCallback;
import com.ximalaya.ting.android.download.util.FileUtils;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

class DeleteTracksTask implements Runnable {
	
	final DownloadManager owner;
	final List trackIds;
	final DownloadCallback callback;
	DeleteTracksTask(DownloadManager manager, List list, DownloadCallback downloadCallback){
		owner = manager;		trackIds = list;	callback = downloadCallback;
	}
	
	@Override
	public void run() {
		synchronized(DownloadManager.class){
			owner.taskStore.removeTracks(trackIds, true);
		}
		for(Object obj : trackIds){
			// Every id must be a Long, or this cast throws.
			Long trackId = (Long) obj;
			Track track = owner.trackCache.remove(trackId);
			if(track!=null){
				FileUtils.delete(track.getDownloadedSaveFilePath());
			}
		}
		owner.getExecutor().post(new DeleteTracksCallback(this));
	}
}
