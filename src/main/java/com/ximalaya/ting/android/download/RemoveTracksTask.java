/*
 * Removes tracks by id, choosing a path by whether each has a download task, is only pending, or
 * is unknown. Ids removed outright are collected and deleted from the track store in one call. The
 * callback's onSuccess then runs on this same thread.
 */
package com.ximalaya.ting.android.download;

import com.ximalaya.ting.android.download.common.DownloadCallback;
import com.ximalaya.ting.android.download.exception.CancelledException;
import com.ximalaya.ting.android.download.util.FileUtils;
import com.ximalaya.ting.android.download.util.FilePaths;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.List;

class RemoveTracksTask implements Runnable {

	final DownloadManager owner;
	final List trackIds;
	final DownloadCallback callback;
	RemoveTracksTask(DownloadManager manager, List list, DownloadCallback downloadCallback){
		owner = manager;		trackIds = list;	callback = downloadCallback;
	}
	@Override public void run() {
		boolean single = trackIds.size()==1;
		List<Long> trackIdsFinally = new ArrayList<>();
		for(Object obj : trackIds){
			
			Long trackId = (Long) obj;
			
			TrackDownloadTask task = owner.taskMap.get(trackId);
			if(task!=null){
				// An active task is only cancelled, and its id is neither collected nor dropped
				// from the pending map here.
				if(task.isActive()){
					task.cancel();
				} else {
					task.stop();
					task.remove();
					trackIdsFinally.add(trackId);
					owner.pendingTracks.remove(trackId);
				}
				continue;
			}
			
			Track track = owner.pendingTracks.get(trackId);
			
			if(track!=null){
				// del user busy downloading tracks
				FileUtils.delete(FilePaths.getTempFilePath(track.getDownloadedSaveFilePath()));
				// When exactly one id was passed, a pending track is cancelled through the manager
				// instead of collected.
				if(single){
					owner.cancelTrack(track, new CancelledException("removed by user"));
				} else {
					owner.pendingTracks.remove(trackId);
					trackIdsFinally.add(trackId);
				}
				continue;
			}
		}
		if(!trackIdsFinally.isEmpty()){
			owner.getTrackStore().removeTracks(trackIdsFinally, false);
		}
		this.callback.onSuccess();
	}
	
}
