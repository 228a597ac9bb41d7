/*
 * Sums the download size of the tracks a BatchTrackCallback accepted. It checks free disk space
 * and then the storage quota, and adds the tracks only when both pass.
 */
package com.ximalaya.ting.android.download;

import com.ximalaya.ting.android.download.error.DownloadError;
import com.ximalaya.ting.android.download.util.StorageUtils;
import com.ximalaya.ting.android.opensdk.model.track.BatchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

class DiskSpaceCheckTask implements Runnable {

	final BatchTrackCallback parent;
	final List tracks;
	final BatchTrackList batch;
	DiskSpaceCheckTask(BatchTrackCallback callback, List list, BatchTrackList batchList){
		parent = callback;		tracks = list;	batch = batchList;
	}
	
	@Override
	public void run() {
		long downloadSize = 0;
		for(Object obj : tracks){
			Track track = (Track) obj;
			downloadSize += track.getDownloadSize();
		}
		if(!StorageUtils.hasEnoughSpace(downloadSize, parent.owner.storagePath)){
			// 待下载的总大小超过可用容量
			parent.owner.notifyError(DownloadError.DISK_FULL, "磁盘已满", parent.callback);
			// Only the disk-full branch also clears the manager's task handle.
			parent.owner.setTaskHandle(null);
		} else if(parent.owner.maxStorage!=Long.MAX_VALUE && parent.owner.getDownloadedSize() + downloadSize>parent.owner.maxStorage){
			// 超过下载的最大额度
			parent.owner.notifyError(DownloadError.STORAGE_LIMIT_EXCEEDED, "下载的音频所占空间已经超过了最大值", parent.callback);
		} else {
			// Reached when no quota is set (maxStorage is Long.MAX_VALUE) or the quota holds: with
			// a 1000 quota, 800 downloaded and 300 new, the total of 1100 triggers the limit error
			// instead.
			parent.owner.addTracks(tracks, parent.autoStart);
			parent.owner.getExecutor().execute(new StopRunnable(this));
		}
	}
}
