/*
 * Binds a list of tracks to rows that show a cover, a title and an intro, each with a switch that
 * reveals a delete button. Each row's holder is set as the tag of the row, the switch and the
 * button, so the three click listeners can find the row's position and, through getTrack, its
 * track. A recycled row takes the new position and has its delete button closed if it now shows
 * another track. Taps are sent to the DownloadCallback given to setListener.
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
import com.ximalaya.ting.android.opensdk.model.track.Track;
import image.loader.ImageLoader;

import java.util.List;

public class DownloadTrackListAdapter extends BaseAdapter {
	Context context;
	/**
	 * Held by reference and read by position; it must not be null, since getCount sizes it.
	 */
	List<Track> tracks = null;
	private String tag = "DownloadTrackListAdapter";
	/**
	 * Must be set before a row's body or delete button is tapped, because the click listeners call
	 * it directly.
	 */
	DownloadCallback listener = null;
	
	public DownloadTrackListAdapter(Context context, List<Track> list) {
		this.context = context;
		this.tracks = list;
	}
	
	public Track getTrack(int position) {
		// Throws IndexOutOfBoundsException for a position outside the list; a null entry comes
		// back as null.
		return tracks.get(position);
	}
	
	public void setListener(DownloadCallback listener) {
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		return tracks.size();
	}

	@Override
	public Object getItem(int position) {
		return getTrack(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions, so they shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadViewHolder holder;
		
		if (convertView == null) {
			holder = new DownloadViewHolder(this);
			// Inflated with no parent, so the layout parameters of the row layout's root are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.ui3_xmly_downedtracklist_item, null);
					
			holder.coverImage = (ImageView)convertView.findViewById(R.id.track_image);
			holder.titleView = (TextView)convertView.findViewById(R.id.track_title);
			holder.noteView = (TextView)convertView.findViewById(R.id.track_note);
			
			holder.deleteSwitch = (ImageView)convertView.findViewById(R.id.track_deleteswitch);
			holder.deleteButton = (TextView)convertView.findViewById(R.id.track_deletebtn);
			// Recorded so the listeners created below know which track this row first shows.
			holder.position = position;
			
			holder.deleteSwitch.setOnClickListener(new DownloadToggleClickListener(this));
			holder.deleteButton.setOnClickListener(new DownloadDeleteClickListener(this));
			
			convertView.setOnClickListener(new DownloadItemClickListener(this));
			holder.deleteSwitch.setTag(holder);
			holder.deleteButton.setTag(holder);
			convertView.setTag(holder);
		}
		else {
			holder = (DownloadViewHolder)convertView.getTag();
			// a row reused for another track starts with its button hidden
			if (holder.position != position) {
				holder.deleteButton.setVisibility(View.GONE);
				holder.deleteButton.setBackgroundResource(R.drawable.ui3_xmly_track_leftbtn_n);
			}
			// recycled rows must point at the row now shown
			holder.position = position;
		}
		
		// A null track leaves the row showing the previous track's cover and text.
		Track track = getTrack(position);
		if (track != null) {
			if (!TextUtils.isEmpty(track.getCoverUrlLarge())) {
				ImageLoader.getInstance().displayImage(holder.coverImage, track.getCoverUrlLarge());
			}
			else {
				// Without a large cover URL, the default image replaces any cover left over from a
				// reused row.
				holder.coverImage.setImageResource(R.drawable.fmlauncher_music_songbg);
			}
			holder.titleView.setText(track.getTrackTitle());
			holder.noteView.setText(track.getTrackIntro());
		}
		return convertView;
	}

}
