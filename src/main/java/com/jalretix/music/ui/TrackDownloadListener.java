/*
 * Handles clicks in MusicListController's third tab, which lists downloads. One action cancels and
 * then deletes a track; the other toggles its download between paused and running. The tab's
 * adapter is refreshed after each.
 */
package com.jalretix.music.ui;

import com.jalretix.playback.track.DownloadingCallback;
import com.ximalaya.ting.android.download.common.DownloadStatus;
import com.ximalaya.ting.android.opensdk.model.track.Track;

class TrackDownloadListener implements DownloadingCallback {
    final MusicListController owner;

    TrackDownloadListener(MusicListController owner) {
        this.owner = owner;
    }

    @Override
    public void onTrackClicked(Track track) {
        owner.musicData.cancelDownload(track.getDataId());
        owner.musicData.deleteTrack(track.getDataId());
        owner.tab3Adapter.notifyDataSetChanged();
    }

    @Override
    public void onTrackClickedAt(Track track, int position) {
        DownloadStatus status = owner.musicData.getDownloadStatus(track.getDataId());
        // Stopped downloads resume and started ones pause; any other status is left unchanged,
        // though the list still refreshes.
        if (status == DownloadStatus.STOPPED) {
            owner.musicData.resumeDownload(track.getDataId());
        } else if (status == DownloadStatus.STARTED) {
            owner.musicData.pauseDownload(track.getDataId());
        }
        owner.tab3Adapter.notifyDataSetChanged();
    }
}
