/*
 * Fetches the next 20-album page for the fragment's category on any message, but skips it while an
 * earlier load is still marked as running.
 */
package com.jalretix.playback.track;

import android.os.Handler;
import android.os.Message;

class AlbumListHandler extends Handler {
	final CategoryAlbumFragment fragment;
	AlbumListHandler(CategoryAlbumFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(!fragment.loading)
		{
			fragment.loading = true;
			PlayerActivity activity = (PlayerActivity) fragment.getActivity();
			PlayerController provider = activity.getPlayerController();
            // The page number is the count of full pages already held plus one: 40 albums asks for
            // page 3.
            provider.loadAlbums(
            		"" + fragment.categoryId, CategoryAlbumFragment.albums.size() / 20 +1,
        			20, new AlbumListDataCallback(this));
		}
	}
}
