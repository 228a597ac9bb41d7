/*
 * Holds one album row's views and the list position it shows, so the row's click listener can look
 * up its album.
 */
package com.jalretix.playback.track;

import android.widget.ImageView;
import android.widget.TextView;

public class AlbumViewHolder {
	final AlbumAdapter adapter;
	public ImageView coverImage;
	public TextView titleView, noteView;
	public ImageView downloadImage;
	public int position;
	
	public TextView countView;
	public ImageView arrowImage;
	public AlbumViewHolder(AlbumAdapter adapter) {
		this.adapter = adapter;
	}
}
