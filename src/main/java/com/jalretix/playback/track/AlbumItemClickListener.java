/*
 * Turns a tap on an album row into onAlbumSelected for the album at the position kept in the row's
 * tagged holder. Nothing happens if the row has no holder or the adapter has no callback.
 */
package com.jalretix.playback.track;

import android.view.View;

class AlbumItemClickListener implements View.OnClickListener {
	final AlbumAdapter adapter;
	AlbumItemClickListener(AlbumAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		AlbumViewHolder holder = (AlbumViewHolder)v.getTag();
		if (holder != null && adapter.callback != null) {
			adapter.callback.onAlbumSelected(adapter.getAlbum(holder.position));
		}
	}

}
