/*
 * Binds albums to list rows and recycles rows through a view holder kept in each row's tag. A row
 * is inflated, its views looked up and its click listener attached only once. Every later bind
 * then refreshes the holder's position, cover, title and intro from the caller's list.
 */
package com.jalretix.playback.track;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk.galraria.ztb.R;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

import image.loader.ImageLoader;

/**
 * Album rows: cover, title and intro. The caller's list is kept by reference, so callers change it
 * and then notify the adapter.
 */
public class AlbumAdapter extends BaseAdapter {
	private final Context context;
	private final List<Album> albums;
	AlbumCallback callback;

	public AlbumAdapter(Context context, List<Album> albums) {
		this.context = context;
		this.albums = albums;
	}

	public void setCallback(AlbumCallback callback) {
		this.callback = callback;
	}

	public Album getAlbum(int position) {
		return albums.get(position);
	}

	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		return getAlbum(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder;
		if (convertView == null) {
			holder = new AlbumViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.ui3_xmly_tracklist_item, null);
			holder.coverImage = (ImageView) convertView.findViewById(R.id.track_image);
			holder.titleView = (TextView) convertView.findViewById(R.id.track_title);
			holder.noteView = (TextView) convertView.findViewById(R.id.track_note);
			holder.downloadImage = (ImageView) convertView.findViewById(R.id.track_downswitch);
			// Hidden once, when the row is made; this adapter never shows it again.
			holder.downloadImage.setVisibility(View.GONE);
			convertView.setOnClickListener(new AlbumItemClickListener(this));
			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}
		// Updated on every bind, because a recycled row keeps its holder and click listener while
		// its album changes.
		holder.position = position;
		Album album = getAlbum(position);
		// With no large cover URL, the image view is left as it is.
		if (!TextUtils.isEmpty(album.getCoverUrlLarge())) {
			ImageLoader.getInstance().displayImage(holder.coverImage, album.getCoverUrlLarge());
		}
		holder.titleView.setText(album.getAlbumTitle());
		holder.noteView.setText(album.getAlbumIntro());
		return convertView;
	}
}
