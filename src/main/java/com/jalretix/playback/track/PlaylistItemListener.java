/*
 * Handles picks from the playlist adapter. A pick with an index plays that position through the
 * controller and returns to the previous screen; the callback without an index does nothing.
 */
package com.jalretix.playback.track;

import com.ximalaya.ting.android.opensdk.model.track.Track;

class PlaylistItemListener implements MainTrackCallback {
	final PlaylistFragment fragment;

	PlaylistItemListener(PlaylistFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTrackClicked(Track track) {

	}

	@Override
	public void onTrackClickedAt(Track track, int index) {
		((HostActivity) fragment.getActivity()).getPlayerController().playAt(index);
		fragment.goBack();
	}
}
