/*
 * Reacts to a download started by a click on a search result, and reaches the search fragment
 * through its owning click callback.
 */
package com.jalretix.playback.track;

import android.widget.Toast;

import com.ximalaya.ting.android.download.common.DownloadCallback;
import com.ximalaya.ting.android.download.error.DownloadError;

/**
 * The outcome of downloading a search result's sound: the list is redrawn, or the error shown, while
 * the search page is still there.
 */
class TrackPlayCallback implements DownloadCallback {
	final SearchSoundClickCallback owner;

	TrackPlayCallback(SearchSoundClickCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
		// The adapter may not exist yet, so it is checked before the redraw.
		if (owner.fragment.soundAdapter != null) {
			owner.fragment.soundAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onError(DownloadError error) {
		// A null activity means the fragment is detached, and a toast needs a context.
		if (owner.fragment.getActivity() != null) {
			Toast.makeText(owner.fragment.getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
