/*
 * Shows the search results for one keyword in a single list that switches between an album tab and
 * a track tab. setResults refills the fragment's own track and album lists. initViews passes those
 * lists to the two adapters, starts on the album tab and wires the tab and back buttons to
 * onClick. Tapping a tab restyles both tabs and swaps the list's adapter. A tapped album plays
 * through the host activity, and track taps go to SearchSoundClickCallback.
 */
package com.jalretix.playback.track;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.my.view.ViewHelper;
import com.hk.galraria.ztb.R;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends Fragment implements View.OnClickListener {
	private String keyword = "";
	List<Track> tracks = null;
	private List<Album> albums = null;
	
	private TextView titleView = null;
	private ListView listView = null;
	private TextView albumTab = null;
	private TextView soundTab = null;
	
	MainTrackListAdapter soundAdapter;
	private AlbumAdapter albumAdapter;

	private void goBack() {
		getFragmentManager().popBackStack();
	}
	
	private void initViews(View view) {
		titleView = (TextView)view.findViewById(R.id.comm_title);
		listView = (ListView)view.findViewById(R.id.listview);
		
		albumTab = (TextView)view.findViewById(R.id.tab_album);
		soundTab = (TextView)view.findViewById(R.id.tab_sound);
		
		albumTab.setOnClickListener(this);
		soundTab.setOnClickListener(this);

		// MainTrackListAdapter keeps this exact list, so a later setResults changes what it shows
		// once it is notified.
		soundAdapter = new MainTrackListAdapter(getActivity(), tracks);
		albumAdapter = new AlbumAdapter(getActivity(), albums);
		
		titleView.setText(keyword);
		
		// The album tab is shown first, so both the adapter and the tab styling start on albums.
		listView.setAdapter(albumAdapter);
		selectTab(true);
		
		ViewHelper.bindClick(view, R.id.comm_title_left, this);
		
		soundAdapter.setListener(new SearchSoundClickCallback(this));
		albumAdapter.setCallback(new AlbumSelectCallback(this));
	}
	
	/**
	 * true selects albums and false selects tracks; each branch restyles both tabs, so only the
	 * chosen one looks selected.
	 */
	private void selectTab(boolean albumSelected) {
		if (albumSelected) {
			albumTab.setTextColor(getResources().getColor(R.color.xmly_search_tabalbum_text1));
			albumTab.setBackgroundResource(R.drawable.xmly_search_tab_left1);
			
			soundTab.setTextColor(getResources().getColor(R.color.xmly_search_tabsound_text2));
			soundTab.setBackgroundResource(R.drawable.xmly_search_tab_right);
		}
		else {
			soundTab.setTextColor(getResources().getColor(R.color.xmly_search_tabsound_text1));
			soundTab.setBackgroundResource(R.drawable.xmly_search_tab_right1);
			
			albumTab.setTextColor(getResources().getColor(R.color.xmly_search_tabalbum_text2));
			albumTab.setBackgroundResource(R.drawable.xmly_search_tab_left);
		}
	}

	/**
	 * Clears and refills the existing lists instead of replacing them, which keeps any adapter
	 * holding them in step; nothing is notified here. Called before onCreate, it creates the
	 * lists, and onCreate keeps them. Null arguments make addAll throw.
	 */
	public void setResults(List<Track> tracks, List<Album> albums) {
		if (this.tracks == null) {
			this.tracks = new ArrayList<Track>();
		}
		if (this.albums == null) {
			this.albums = new ArrayList<Album>();
		}
		this.tracks.clear();
		this.albums.clear();
		this.tracks.addAll(tracks);
		this.albums.addAll(albums);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.comm_title_left:
			goBack();
			break;
		case R.id.tab_album:
			selectTab(true);
			listView.setAdapter(albumAdapter);
			// Invalidated after the swap so the list redraws from the current contents, including
			// results set after the views were built.
			albumAdapter.notifyDataSetInvalidated();
			break;
		case R.id.tab_sound:
			selectTab(false);
			listView.setAdapter(soundAdapter);
			soundAdapter.notifyDataSetInvalidated();
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lists already created by an earlier setResults are kept along with their contents.
		if (tracks == null) {
			tracks = new ArrayList<Track>();
		}
		if (albums == null) {
			albums = new ArrayList<Album>();
		}
		// Arguments are required; the keyword falls back to a default label and becomes the title.
		keyword = getArguments().getString("keyword", "未知");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ui3_xmly_search_layout,
				container, false);
		initViews(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (soundAdapter != null) {
			soundAdapter = null;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
