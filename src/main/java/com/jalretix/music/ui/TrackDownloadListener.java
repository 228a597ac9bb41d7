package com.jalretix.music.ui;

import com.jalretix.playback.track.DownloadingCallback;
import com.ximalaya.ting.android.a.b.f_2;
import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * Handles taps in the downloading list shown by tab3Adapter.
 */
class TrackDownloadListener implements DownloadingCallback {
    final MusicListController owner;

    TrackDownloadListener(MusicListController owner) {
        this.owner = owner;
    }

    @Override
    public void onTrackClicked(Track track) {
        // The download is cancelled before the track is removed, so removal never leaves an active
        // transfer.
        owner.musicData.cancelDownload(track.getDataId());
        owner.musicData.removeTrack(track.getDataId());
        owner.tab3Adapter.notifyDataSetChanged();
    }

    @Override
    public void onTrackClickedAt(Track track, int position) {
        // A row tap toggles the download: stopped resumes and started pauses. Any other status
        // only redraws the list.
        f_2 status = owner.musicData.getDownloadStatus(track.getDataId());
        if (status == f_2.STOPPED) {
            owner.musicData.resumeDownload(track.getDataId());
        } else if (status == f_2.STARTED) {
            owner.musicData.pauseDownload(track.getDataId());
        }
        owner.tab3Adapter.notifyDataSetChanged();
    }
}
