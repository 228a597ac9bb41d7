/*
 * Passes a tapped row's track and its position to the adapter's listener, which must be set before
 * any row can be tapped.
 */
package com.jalretix.playback.track;

import android.view.View;

class DownloadItemClickListener implements View.OnClickListener {
	final DownloadTrackListAdapter adapter;
	DownloadItemClickListener(DownloadTrackListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		DownloadViewHolder holder = (DownloadViewHolder)v.getTag();
		if (holder != null) {
			adapter.listener.onTrackClickedAt(adapter.getTrack(holder.position), holder.position);
		}
	}

}
