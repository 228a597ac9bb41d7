/*
 * Shows or hides a row's delete button each time its switch is tapped. The shown state gets the
 * pressed background image and the hidden state the normal one.
 */
package com.jalretix.playback.track;

import android.view.View;

import com.hk.galraria.ztb.R;

class DownloadToggleClickListener implements View.OnClickListener {
	final DownloadTrackListAdapter adapter;
	DownloadToggleClickListener(DownloadTrackListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		DownloadViewHolder holder = (DownloadViewHolder)v.getTag();
		if (holder != null) {
			// Any state other than VISIBLE, including INVISIBLE, counts as hidden, so the next tap
			// shows the button.
			if (holder.deleteButton.getVisibility() == View.VISIBLE) {
				holder.deleteButton.setVisibility(View.GONE);
				holder.deleteButton.setBackgroundResource(R.drawable.ui3_xmly_track_leftbtn_n);
			}
			else {
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setBackgroundResource(R.drawable.ui3_xmly_track_leftbtn_p);
			}
		}
	}

}
