/*
 * Lists SongItems with their name and detail, and paints the row at the selected index with the
 * selection colour. setSongs and setSelected only change state, so the caller must notify the
 * adapter before the list redraws.
 */
package com.jalretix.ui.m.musicbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hk.galraria.ztb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Song rows, name and detail, with the selected one highlighted. The list is kept by reference.
 */
public class CardSongAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Starts empty, so getCount is 0 before any list is set.
	 */
	private List<SongItem> songs = new ArrayList<SongItem>();
	private int selected = -1;

	public CardSongAdapter(Context context) {
		this.context = context;
	}

	public void setSongs(List<SongItem> songs) {
		this.songs = songs;
	}

	public SongItem getSong(int position) {
		return songs.get(position);
	}

	/** From 0; -1 for none. */
	public void setSelected(int position) {
		selected = position;
	}

	public int getSelectedIndex() {
		return selected;
	}

	@Override
	public int getCount() {
		return songs.size();
	}

	@Override
	public Object getItem(int position) {
		return getSong(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ui3_music_song_item, parent, false);
		}
		SongItem song = getSong(position);
		((TextView) convertView.findViewById(R.id.song_name)).setText(song.getName());
		((TextView) convertView.findViewById(R.id.song_detail)).setText(song.getDetail());
		// Every bind sets the background, so a recycled row that was highlighted is cleared.
		convertView.setBackgroundResource(position == selected ? R.color.song_selected : android.R.color.transparent);
		return convertView;
	}
}
