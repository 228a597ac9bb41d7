/*
 * Shows or hides a row's download button each time its switch is tapped. Unlike the delete
 * toggles, it leaves the button's background as it is.
 */
package com.jalretix.playback.track;

import android.view.View;

class MainTrackToggleClickListener implements View.OnClickListener {
	final MainTrackListAdapter adapter;
	MainTrackToggleClickListener(MainTrackListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		MainTrackViewHolder holder = (MainTrackViewHolder)v.getTag();
		if (holder != null) {
			if (holder.downButton.getVisibility() == View.VISIBLE) {
				holder.downButton.setVisibility(View.GONE);
			}
			else {
				holder.downButton.setVisibility(View.VISIBLE);
			}
		}
	}

}
