package com.jalretix.media.playback.track.search;

import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * Handles taps and swipes on sound results. A tap loads only the chosen track. A swipe queues the
 * whole result list from that position and opens the playing page.
 */
class SearchSoundClickCallback implements TrackListener {

    /*
     * Listener for sound's item is clicked.
     */
    final SearchResultFragment fragment;

    SearchSoundClickCallback(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTrackSelected(Track track) {
        ((PlayerActivity) fragment.getActivity()).getPlayerManager().loadTrack(track.getDataId(), new TrackPlayCallback(this));
        fragment.soundAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTrackSwipe(Track track, int position) {
        ((PlayerActivity) fragment.getActivity()).getPlayerManager().playList(fragment.tracks, position);
        ((PlayerActivity) fragment.getActivity()).showPlayingPage();
    }
}
