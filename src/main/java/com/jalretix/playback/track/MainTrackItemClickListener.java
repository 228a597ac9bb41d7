/*
 * Passes a tapped row's track and its position to the adapter's listener, which must be set before
 * rows can be tapped.
 */
package com.jalretix.playback.track;

import android.view.View;

class MainTrackItemClickListener implements View.OnClickListener {
	final MainTrackListAdapter adapter;
	MainTrackItemClickListener(MainTrackListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		MainTrackViewHolder holder = (MainTrackViewHolder)v.getTag();
		if (holder != null) {
			adapter.listener.onTrackClickedAt(adapter.getTrack(holder.position), holder.position);
		}
	}

}
