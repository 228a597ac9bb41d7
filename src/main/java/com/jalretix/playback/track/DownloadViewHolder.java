/*
 * Holds one row's views for DownloadTrackListAdapter along with the position the row shows. The
 * row, the switch and the button share it through their tags.
 */
package com.jalretix.playback.track;

import android.widget.ImageView;
import android.widget.TextView;

public class DownloadViewHolder {
	final DownloadTrackListAdapter adapter;
	public ImageView coverImage;
	public TextView titleView, noteView;
	public ImageView deleteSwitch;
	public TextView deleteButton;
	
	public int position;
	public DownloadViewHolder(DownloadTrackListAdapter adapter) {
		this.adapter = adapter;
	}
}
