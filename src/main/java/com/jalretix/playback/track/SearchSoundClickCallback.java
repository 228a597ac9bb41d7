/*
 * Responds to clicks in search results. A single track is loaded by its data id through the player
 * controller, with a TrackPlayCallback for the outcome, and the result list is refreshed. A click
 * with a position plays the whole result list from that index and brings up the player.
 */
package com.jalretix.playback.track;

import com.ximalaya.ting.android.opensdk.model.track.Track;

class SearchSoundClickCallback implements MainTrackCallback {

    /*
     * Listener for sound's item is clicked.
     */
    final SearchResultFragment fragment;

    SearchSoundClickCallback(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Both handlers cast the fragment's activity to PlayerActivity, so the fragment must be hosted
     * by one.
     */
    @Override
    public void onTrackClicked(Track track) {
        ((PlayerActivity) fragment.getActivity()).getPlayerController().loadTrackAsync(track.getDataId(), new TrackPlayCallback(this));
        fragment.soundAdapter.notifyDataSetChanged();
    }

    /**
     * Hands the controller the fragment's full track list and the clicked index rather than one
     * track.
     */
    @Override
    public void onTrackClickedAt(Track track, int position) {
        ((PlayerActivity) fragment.getActivity()).getPlayerController().playList(fragment.tracks, position);
        ((PlayerActivity) fragment.getActivity()).showPlayer();
    }
}
