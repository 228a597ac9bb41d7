/*
 * Handles clicks on tracks in MusicListController's second tab. One action deletes the track by
 * its data id and refreshes that tab. The other plays the cached track list from the clicked
 * position and opens the player screen.
 */
package com.jalretix.music.ui;

import com.jalretix.playback.track.DownloadCallback;
import com.jalretix.playback.track.PlayerActivity;
import com.ximalaya.ting.android.opensdk.model.track.Track;

class TrackAddListener implements DownloadCallback {
    final MusicListController owner;

    TrackAddListener(MusicListController owner) {
        this.owner = owner;
    }

    @Override
    public void onTrackClicked(Track track) {
        owner.musicData.deleteTrack(track.getDataId());
        owner.tab2Adapter.notifyDataSetChanged();
    }

    @Override
    public void onTrackClickedAt(Track track, int position) {
        owner.musicData.playList(owner.musicData.getCachedTracks(true), position);
        ((PlayerActivity) owner.fragment.getActivity()).showPlayer();
    }
}
