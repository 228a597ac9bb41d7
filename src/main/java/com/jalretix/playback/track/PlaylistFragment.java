/*
 * Shows the player's current track list and lets the user jump to one entry. bindViews copies the
 * controller's list into this fragment's own tracks list, hands that copy to the adapter, and
 * installs PlaylistItemListener, which plays the picked index and pops back. The copy is cleared
 * when the view is destroyed.
 */
package com.jalretix.playback.track;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.my.view.ViewHelper;
import com.hk.galraria.voip.VoltageFragment;
import com.hk.galraria.ztb.R;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.List;

public class PlaylistFragment extends VoltageFragment implements View.OnClickListener {

	private ListView listView;

	private MainTrackListAdapter adapter = null;

	List<Track> tracks = new ArrayList<Track>();

	private void bindViews(View view) {
		listView = (ListView) view.findViewById(R.id.lv);

		ViewHelper.bindClick(view, R.id.comm_title_left, this);

		List<Track> cache = ((HostActivity) getActivity()).getPlayerController().getCurrentTrackList();
		// A null list leaves tracks as it was; any non-null list, even an empty one, replaces its
		// contents.
		if (cache != null) {
			if (cache.size() >= 0) {
				tracks.clear();
				tracks.addAll(cache);
			}
		}
		// tracks keeps the player's order, so an index into it is also an index into the player's
		// list for playAt.
		adapter = new MainTrackListAdapter(getActivity(), tracks);
		listView.setAdapter(adapter);
		adapter.setListener(new PlaylistItemListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comm_title_left:
			goBack();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ui3_xmly_player_list, container, false);
		bindViews(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		tracks.clear();
	}

	/**
	 * Package-visible so PlaylistItemListener can return after a pick.
	 */
	final void goBack() {
		getFragmentManager().popBackStack();
	}

}
