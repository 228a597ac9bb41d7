/*
 * Receives a batch track lookup, keeps only the tracks that allow download, and rejects the batch
 * if none remain or if the task cap would be passed. Otherwise it hands the tracks to
 * DiskSpaceCheckTask on the manager's executor. Every rejection goes through the manager's
 * notifyError with the caller's callback.
 */
package com.ximalaya.ting.android.download;

import com.ximalaya.ting.android.download.common.DownloadCallback;
import com.ximalaya.ting.android.download.callback.TaskHandle;
import com.ximalaya.ting.android.download.error.DownloadError;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.BatchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.List;

class BatchTrackCallback implements IDataCallBack<BatchTrackList> {

	final DownloadManager owner;
	final DownloadCallback callback;
	final List trackIds;
	final boolean autoStart;
	final TaskHandle listener;
	BatchTrackCallback(DownloadManager manager, DownloadCallback downloadCallback, List list, boolean start, TaskHandle handle){
		owner = manager;		callback = downloadCallback;		trackIds = list;	autoStart = start;	listener = handle;
	}
	
	public void onTrackListLoaded(BatchTrackList batch) {
		// A null batch, a null track list and an empty one all end as NOT_FOUND.
		if(batch==null || batch.getTracks()==null || batch.getTracks().isEmpty()){
			owner.notifyError(DownloadError.NOT_FOUND, "不能找到相应的声音", callback);
			return;
		}
		List<Track> tracks = new ArrayList<>();
		for(Track track : batch.getTracks()){
			if(track.isCanDownload()){
				tracks.add(track);
			}
		}
		// Reached when every returned track refuses download, and reported the same way as an
		// empty batch.
		if(tracks.isEmpty()){
			owner.notifyError(DownloadError.NOT_FOUND, "不能找到相应的声音", callback);
			return;
		}
		// The cap counts pending tracks plus new ones: 480 pending and 30 new gives 510, which
		// fails, while exactly 500 passes.
		boolean exceedMaxTaskCount = owner.pendingTracks.size()+tracks.size()>500;
		if(exceedMaxTaskCount){
			owner.notifyError(DownloadError.TOO_MANY_TASKS, "同时下载的音频个数不能超过500", callback);
			return;
		}
		owner.getExecutor().submit(new DiskSpaceCheckTask(this, tracks, batch));
	}
	
	
	@Override
	public void onError(int code, String message) {
		owner.notifyError(code, message, callback);
	}
	@Override
	public void onSuccess(BatchTrackList result) {
		onTrackListLoaded(result);
	}
}
