/*
 * Holds one row's views for DownloadingTrackListAdapter along with the position the row currently
 * shows. The row, the switch and the button share it through their tags.
 */
package com.jalretix.playback.track;

import android.widget.ImageView;
import android.widget.TextView;

public class DownloadingViewHolder {
	final DownloadingTrackListAdapter adapter;
	public ImageView coverImage;
	public TextView titleView, noteView;
	public ImageView deleteSwitch;
	public TextView deleteButton;
	
	public int position;
	public DownloadingViewHolder(DownloadingTrackListAdapter adapter) {
		this.adapter = adapter;
	}
}
