/*
 * Plays the selected album through the hosting activity, which must be a PlayerActivity or the
 * cast fails; detail requests are ignored.
 */
package com.jalretix.playback.track;

import android.support.v4.app.Fragment;

import com.ximalaya.ting.android.opensdk.model.album.Album;

class AlbumSelectCallback implements AlbumCallback {
	final Fragment fragment;
	AlbumSelectCallback(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAlbumSelected(Album album) {
		((PlayerActivity) fragment.getActivity()).playAlbum(album);
	}

	@Override
	public void onAlbumDetail(Album album) {
		
	}
}
