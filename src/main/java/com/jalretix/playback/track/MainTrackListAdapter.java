/*
 * Binds a list of tracks to rows that show a cover, a title and an intro, each with a switch that
 * reveals a download button. Each row's holder is shared through view tags, so the click listeners
 * can read the row's current position and fetch its track with getTrack. When a row is recycled
 * for another position, its download button is hidden and it takes the new position. Taps go to
 * the MainTrackCallback given to setListener.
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

public class MainTrackListAdapter extends BaseAdapter {
	Context context;
	/**
	 * Held by reference, not copied, so changes the owner makes to this list show after a notify;
	 * it must not be null.
	 */
	List<Track> tracks = null;
	private String tag = "MainViewAdapter";
	/**
	 * Must be set before any row is tapped, because the click listeners call it directly.
	 */
	MainTrackCallback listener = null;
	
	public MainTrackListAdapter(Context context, List<Track> list) {
		this.context = context;
		this.tracks = list;
	}
	
	public Track getTrack(int position) {
		// Throws IndexOutOfBoundsException for a position outside the list; a null entry comes
		// back as null.
		return tracks.get(position);
	}
	
	public void setListener(MainTrackCallback listener) {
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
		MainTrackViewHolder holder;
		
		if (convertView == null) {
			holder = new MainTrackViewHolder(this);
			// Inflated with no parent, so the layout parameters of the row layout's root are
			// ignored.
			convertView = LayoutInflater.from(context).inflate(R.layout.ui3_xmly_tracklist_item, null);
					
			holder.coverImage = (ImageView)convertView.findViewById(R.id.track_image);
			holder.titleView = (TextView)convertView.findViewById(R.id.track_title);
			holder.noteView = (TextView)convertView.findViewById(R.id.track_note);
			
			holder.downSwitch = (ImageView)convertView.findViewById(R.id.track_downswitch);
			holder.downButton = (TextView)convertView.findViewById(R.id.track_downbtn);
			holder.position = position;
			
			holder.downSwitch.setOnClickListener(new MainTrackToggleClickListener(this));
			holder.downButton.setOnClickListener(new MainTrackDownClickListener(this));
			
			convertView.setOnClickListener(new MainTrackItemClickListener(this));
			// The toggle and download listeners read the holder from the clicked view itself.
			holder.downSwitch.setTag(holder);
			holder.downButton.setTag(holder);
			convertView.setTag(holder);
		}
		else {
			holder = (MainTrackViewHolder)convertView.getTag();
			// a row reused for another track starts with its button hidden
			if (holder.position != position) {
				// Only the visibility is reset, because the download button's background never
				// changes.
				holder.downButton.setVisibility(View.GONE);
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
