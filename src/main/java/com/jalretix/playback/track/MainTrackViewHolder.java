/*
 * Holds one row's views for MainTrackListAdapter along with the position the row shows. The row,
 * the switch and the button share it through their tags.
 */
package com.jalretix.playback.track;

import android.widget.ImageView;
import android.widget.TextView;

public class MainTrackViewHolder {
	final MainTrackListAdapter adapter;
	public ImageView coverImage;
	public TextView titleView, noteView;
	public ImageView downSwitch;
	public TextView downButton;
	
	public int position;
	public MainTrackViewHolder(MainTrackListAdapter adapter) {
		this.adapter = adapter;
	}
}
