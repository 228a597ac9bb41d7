/*
 * Reports the track in the tapped delete button's row to the adapter's listener. It then hides the
 * button and restores its normal background, just as the toggle does when it closes the button.
 */
package com.jalretix.playback.track;

import android.view.View;

import com.hk.galraria.ztb.R;

class DownloadDeleteClickListener implements View.OnClickListener {
	final DownloadTrackListAdapter adapter;
	DownloadDeleteClickListener(DownloadTrackListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		DownloadViewHolder holder = (DownloadViewHolder)v.getTag();
		if (holder != null) {
			adapter.listener.onTrackClicked(adapter.getTrack(holder.position));
		}
		holder.deleteButton.setVisibility(View.GONE);
		holder.deleteButton.setBackgroundResource(R.drawable.ui3_xmly_track_leftbtn_n);
	}

}
