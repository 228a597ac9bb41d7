/*
 * Reports the track in the row whose download button was tapped to the adapter's listener. Unlike
 * the delete listeners, this one leaves the button shown.
 */
package com.jalretix.playback.track;

import android.view.View;

class MainTrackDownClickListener implements View.OnClickListener {
	final MainTrackListAdapter adapter;
	MainTrackDownClickListener(MainTrackListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		MainTrackViewHolder holder = (MainTrackViewHolder)v.getTag();
		if (holder != null) {
			adapter.listener.onTrackClicked(adapter.getTrack(holder.position));
		}
	}

}
