/*
 * Persistence interface for Track lists and their download status. Callers read tracks by id or
 * all at once, add and remove tracks, and change status in bulk, either for all tracks or for a
 * given id list.
 */
package com.ximalaya.ting.android.download.api;

import com.ximalaya.ting.android.download.common.DownloadStatus;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * 可以把 Track 对象列表存储到指定存储中
 */

public interface TrackStore {
    List<Track> getTracks(Set<Long> trackIds);
    List<Track> getAllTracks();

    void removeByStatus(DownloadStatus status);

    void moveStatus(DownloadStatus from, DownloadStatus to);

    /**
     * Like moveStatus, but limited to the given ids; BatchStopTask passes only the ids it stopped.
     */
    void moveStatusForIds(DownloadStatus from, DownloadStatus to, List<Long> trackIds);

    void addTrack(Track track);

    /**
     * Boolean results from pauseTrack, addTracks and removeTracks report each operation's outcome
     * to the caller.
     */
    boolean pauseTrack(long trackId, boolean force);

    boolean addTracks(Collection<Track> tracks);

    boolean removeTracks(List<Long> trackIds, boolean deleteFiles);
}
