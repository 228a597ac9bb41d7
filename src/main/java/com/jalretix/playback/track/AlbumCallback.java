/*
 * Receives an album the user picked in a list, or an album whose details were asked for.
 */
package com.jalretix.playback.track;

import com.ximalaya.ting.android.opensdk.model.album.Album;

public interface AlbumCallback {
	public void onAlbumSelected(Album album);
	public void onAlbumDetail(Album album);
}
