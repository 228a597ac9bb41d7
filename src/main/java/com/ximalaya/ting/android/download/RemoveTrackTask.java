/*
 * Removes one track from the pending map by its data id. Its task entry and stored record are
 * dropped only if it was pending, but RemoveTrackCallback is posted either way.
 */
package com.ximalaya.ting.android.download;

import com.ximalaya.ting.android.opensdk.model.track.Track;

class RemoveTrackTask implements Runnable {

	final Track track;
	final DownloadManager owner;
	RemoveTrackTask(DownloadManager manager, Track track){
		this.owner = manager;	this.track = track;
	}
	
	@Override public void run() {
		
		Track trackRemoved = owner.pendingTracks.remove(track.getDataId());
		if(trackRemoved!=null){
			owner.taskMap.remove(trackRemoved.getDataId());
			owner.taskStore.removeTracks(new TrackIdList(owner, trackRemoved.getDataId()), false);
		}
		owner.getExecutor().post(new RemoveTrackCallback(this));
	}
}
