/*
 * Drives the local music page, where one list view shows one of three adapters chosen by three
 * tabs: the app playlist with a letter index, and two cached track lists from the player
 * controller. createView inflates the layout, and onViewReady builds the adapters and listeners
 * and selects tab 1. createView then registers the song change receiver, watches the cached tracks
 * and scrolls to the local player's current song. resume scrolls again, and stopReceiver undoes
 * the receiver and the watcher. The click, letter, refresh and receiver callbacks are small
 * classes that hold this controller and read its package-level fields directly.
 */
package com.jalretix.music.ui;

import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.TextView;

import com.hk.galraria.voip.MainActivity;
import com.hk.galraria.ztb.R;
import com.jalretix.playback.track.DownloadTrackListAdapter;
import com.jalretix.playback.track.DownloadingTrackListAdapter;
import com.jalretix.playback.track.PlayerActivity;
import com.jalretix.playback.track.PlayerController;
import com.jalretix.ui.m.musicbox.A2dpMusciBoradCast;
import com.jalretix.ui.m.musicbox.AutoScrollListView;
import com.jalretix.ui.m.musicbox.LetterView;
import com.jalretix.ui.m.musicbox.LocalMusicAdapter;
import com.jalretix.ui.m.musicbox.LocalMusicPlayer;

public class MusicListController implements View.OnClickListener, TabPage {

	/**
	 * Returned by getPageId, the number by which TabPage callers tell this page apart.
	 */
	private int pageId = 1003;
	private View rootView = null;

	LocalMusicAdapter adapter = null;
	AutoScrollListView listView = null;
	private TextView tab1 = null;
	private TextView tab2 = null;
	private TextView tab3 = null;
	DownloadTrackListAdapter tab2Adapter = null;
	DownloadingTrackListAdapter tab3Adapter = null;
	PlayerController musicData = null;
	LetterView letterView;
	A2dpMusciBoradCast a2dpReceiver = null;
	MusicBoxFragment fragment;

	public MusicListController(MusicBoxFragment fragment) {
		this.fragment = fragment;
		// The fragment must already be attached to an activity that is a PlayerActivity; a
		// detached fragment or another activity type fails here.
		musicData = ((PlayerActivity) this.fragment.getActivity())
				.getPlayerController();
	}

	private void bindCallbacks() {
		tab2Adapter.setListener(new TrackAddListener(this));
		tab3Adapter.setListener(new TrackDownloadListener(this));
	}

	/** The download tabs of the view shown hear of every change to the downloads. */
	private final DataSetObserver downloadsWatcher = new DataSetObserver() {
		@Override
		public void onChanged() {
			tab2Adapter.notifyDataSetChanged();
			tab3Adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Reads the MainActivity's musicController.localPlayer, not fragment.localPlayer. It gives -1
	 * when either is null, and otherwise the player's current index.
	 */
	private int currentPosition() {

		return ((MainActivity) this.fragment.getActivity()).musicController == null ? -1
				: ((MainActivity) this.fragment.getActivity()).musicController.localPlayer == null ? -1
						: ((MainActivity) this.fragment.getActivity()).musicController.localPlayer.getCurrentIndex();
	}

	@Override
	public int getPageId() {
		return pageId;
	}

	/**
	 * The position, which may be -1 from currentPosition, goes to a NotifyRunnable posted on the
	 * list view, so it runs later on the UI thread. Before onViewReady there is no list view and
	 * the call does nothing.
	 */
	protected void scrollToPosition(final int position) {
		if (listView != null) {

			listView.post(new NotifyRunnable(this, position));
		}
	}

	@Override
	public void onViewReady(View view) {
		tab1 = (TextView) view.findViewById(R.id.tab_loc_1);
		tab2 = (TextView) view.findViewById(R.id.tab_loc_2);
		tab3 = (TextView) view.findViewById(R.id.tab_loc_3);
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);

		// Tab 2 is given getCachedTracks(true) and tab 3 getCachedTracks(false).
		adapter = new LocalMusicAdapter(this.fragment.getActivity());
		adapter.setSongs(fragment.app.getPlaylist());
		tab2Adapter = new DownloadTrackListAdapter(
				this.fragment.getActivity(),
				musicData.getCachedTracks(true));
		tab3Adapter = new DownloadingTrackListAdapter(
				this.fragment.getActivity(),
				musicData.getCachedTracks(false));
		// bindCallbacks uses both download adapters, so it must come after they are built.
		bindCallbacks();

		letterView = (LetterView) view.findViewById(R.id.fast_scroller);
		listView = (AutoScrollListView) view.findViewById(R.id.listView1);
		listView.setOnItemClickListener(new MusicItemClickListener(this));
		letterView.setmTextDialog((TextView) view.findViewById(R.id.fast_position));
		letterView.setOnTouchingLetterChangedListener(new LetterScrollListener(
				this));
		if (adapter != null) {
			listView.setAdapter(adapter);
			adapter.notifyDataSetInvalidated();
		}

		// Through RefreshListener, refresh requests from the local player end in refreshList.
		this.fragment.localPlayer.setOnRefreshListener(new RefreshListener(this));

		selectTab(1);
	}

	/**
	 * true creates the receiver only once and registers it for
	 * LocalMusicPlayer.ACTION_SONG_CHANGE, and false unregisters it. Calls must alternate, because
	 * unregistering a receiver that is not registered throws.
	 */
	public void setA2dpReceiver(boolean isOpen) {
		if (isOpen) {
			if (a2dpReceiver == null) {
				a2dpReceiver = new A2dpMusciBoradCast();
				a2dpReceiver.setCallback(new MusicBoxCallback(this));
			}

			IntentFilter filter = new IntentFilter(LocalMusicPlayer.ACTION_SONG_CHANGE);
			this.fragment.getActivity().registerReceiver(a2dpReceiver, filter);
		} else {
			if (a2dpReceiver != null) {
				this.fragment.getActivity().unregisterReceiver(a2dpReceiver);
			}
		}
	}

	@Override
	public View getView() {
		return rootView;
	}

	/**
	 * Highlights the chosen tab, swaps the list adapter and shows the letter index only for tab 1.
	 * Any other number changes nothing. It needs onViewReady to have run, because the tab views,
	 * list and adapters are null before that.
	 */
	public void selectTab(int position) {
		switch (position) {
		case 1:
			tab1.setBackgroundColor(this.fragment.getResources().getColor(R.color.tab_music_press));
			tab2.setBackgroundColor(this.fragment.getResources().getColor(R.color.tab_music_normal));
			tab3.setBackgroundColor(this.fragment.getResources().getColor(R.color.tab_music_normal));
			listView.setAdapter(adapter);
			adapter.notifyDataSetInvalidated();
			letterView.setVisibility(View.VISIBLE);
			break;

		case 2:
			tab1.setBackgroundColor(this.fragment.getResources().getColor(R.color.tab_music_normal));
			tab2.setBackgroundColor(this.fragment.getResources().getColor(R.color.tab_music_press));
			tab3.setBackgroundColor(this.fragment.getResources().getColor(R.color.tab_music_normal));
			listView.setAdapter(tab2Adapter);
			tab2Adapter.notifyDataSetInvalidated();
			letterView.setVisibility(View.GONE);
			break;
		case 3:
			tab1.setBackgroundColor(this.fragment.getResources().getColor(R.color.tab_music_normal));
			tab2.setBackgroundColor(this.fragment.getResources().getColor(R.color.tab_music_normal));
			tab3.setBackgroundColor(this.fragment.getResources().getColor(R.color.tab_music_press));
			listView.setAdapter(tab3Adapter);
			tab3Adapter.notifyDataSetInvalidated();
			letterView.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	@Override
	public void createView() {

		// Inflated with no parent; getView hands this view to the caller.
		rootView = this.fragment.getActivity().getLayoutInflater().inflate(
				R.layout.ui3_sublocmusic_layout, null, false);
		onViewReady(rootView);
		setA2dpReceiver(true);
		// Paired with unwatchCachedTracks in stopReceiver, so both download tabs update while the
		// page exists.
		musicData.watchCachedTracks(downloadsWatcher);
		scrollToPosition(currentPosition());

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {
		scrollToPosition(currentPosition());
	}

	/**
	 * rootView is set only in createView, so the watcher is removed only when createView added it.
	 */
	public void stopReceiver() {
		setA2dpReceiver(false);
		if (rootView != null) {
			musicData.unwatchCachedTracks(downloadsWatcher);
		}
	}

	/**
	 * Reloads the app playlist into the local adapter. Before onViewReady the adapter is null and
	 * nothing happens.
	 */
	public void refreshList() {
		if (this.fragment != null) {
			if (adapter != null) {
				adapter.setSongs(fragment.app.getPlaylist());
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tab_loc_1:

			selectTab(1);
			break;
		case R.id.tab_loc_2:
			selectTab(2);
			break;
		case R.id.tab_loc_3:
			selectTab(3);
			break;

		}

	}
}
