/*
 * Passes a tapped row's track and its position to the adapter's listener, which has to be set
 * before rows are tapped.
 */
package com.jalretix.playback.track;

import android.view.View;

class DownloadingItemClickListener implements View.OnClickListener {
	final DownloadingTrackListAdapter adapter;
	DownloadingItemClickListener(DownloadingTrackListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		DownloadingViewHolder holder = (DownloadingViewHolder)v.getTag();
		if (holder != null) {
			adapter.listener.onTrackClickedAt(adapter.getTrack(holder.position), holder.position);
		}
	}

}
