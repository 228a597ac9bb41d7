/*
 * Shows the now-playing screen. bindViews wires the widgets, registers FragmentStatusListener with
 * the activity's PlayerController, and fills the title, cover and previous/next state, after which
 * player events keep the screen current. Clicks go through onClick either to the controller, for
 * play/pause, previous, next and play mode, or to the host activity for the playlist. The fragment
 * casts its activity to HostActivity and expects its controller to be initialised. The
 * package-visible widgets and the seeking flag are shared with FragmentStatusListener and
 * SeekListener, and onDestroyView removes the listener again.
 */
package com.jalretix.playback.track;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.my.view.ViewHelper;
import com.hk.galraria.voip.VoltageFragment;
import com.hk.galraria.ztb.R;
import image.loader.ImageLoader;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl.PlayMode;

public class PlayerFragment extends VoltageFragment implements View.OnClickListener {

	/**
	 * Package-visible, like playButton, startTimeView and endTimeView, so FragmentStatusListener
	 * can update them.
	 */
	SeekBar progressBar = null;
	private TextView songNameView = null;
	private TextView albumNameView = null;
	private TextView artistView = null;
	ImageView playButton = null;
	private ImageView prevButton = null;
	private ImageView nextButton = null;
	TextView startTimeView = null;
	TextView endTimeView = null;
	private ImageView coverView = null;

	private ImageView playModeButton = null;
	private ImageView playMenuButton = null;

	/**
	 * True while the user drags the bar; SeekListener sets and clears it, and
	 * FragmentStatusListener reads it to hold back progress updates.
	 */
	boolean seeking = false;

	/**
	 * Formats milliseconds as mm:ss, with an hh: prefix only from one hour up: 65000 gives "01:05"
	 * and 3725000 gives "01:02:05". Fields are zero-padded to two digits, and hours of 100 or more
	 * print in full.
	 */
	public static String formatTime(long time) {
		StringBuilder sb = new StringBuilder();
		int hour = (int) (time / 3600000);
		int minute = (int) (time % 3600000 / 60000);
		int second = (int) ((time % 60000) / 1000);
		if (hour != 0) {
			if (hour < 10) {
				sb.append("0").append(hour).append(":");
			} else {
				sb.append(hour).append(":");
			}
		}
		if (minute == 0) {
			sb.append("00:");
		} else if (minute < 10) {
			sb.append("0").append(minute).append(":");
		} else {
			sb.append(minute).append(":");
		}
		if (second == 0) {
			sb.append("00");
		} else if (second < 10) {
			sb.append("0").append(second);
		} else {
			sb.append(second);
		}
		return sb.toString();
	}

	private void bindViews(View view) {

		progressBar = (SeekBar) view.findViewById(R.id.fmlauncher_progressbar);
		songNameView = (TextView) view.findViewById(R.id.launcher_music_song_name);
		albumNameView = (TextView) view.findViewById(R.id.launcher_music_song_album);
		artistView = (TextView) view.findViewById(R.id.launcher_music_song_user);
		playButton = (ImageView) view.findViewById(R.id.fmlauncher_music_play);
		prevButton = (ImageView) view.findViewById(R.id.fmlauncher_music_pre);
		nextButton = (ImageView) view.findViewById(R.id.fmlauncher_music_next);
		startTimeView = (TextView) view.findViewById(R.id.fmlauncher_time_start);
		endTimeView = (TextView) view.findViewById(R.id.fmlauncher_time_end);
		coverView = (ImageView) view.findViewById(R.id.fmlauncher_mp3_image);

		playModeButton = (ImageView) view.findViewById(R.id.fmlauncher_music_playmode);
		playMenuButton = (ImageView) view.findViewById(R.id.fmlauncher_music_playmenu);

		// The status listener registered just after this pairs with its removal in onDestroyView.
		ViewHelper.bindClick(view, R.id.comm_title_left, this);

		((HostActivity) getActivity()).getPlayerController().addStatusListener(playerListener);

		playButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		playModeButton.setOnClickListener(this);
		playMenuButton.setOnClickListener(this);

		// Cleared here because the fragment object, and this flag, can outlive a destroyed view.
		seeking = false;
		progressBar.setOnSeekBarChangeListener(new SeekListener(this));

		// Fills the screen from the current state at once, since the listener only reacts to later
		// events.
		refreshTrackInfo();
		updatePlayModeButton(false);
	}

	/**
	 * Sets the mode icon from the controller's current mode and, when toast is true, shows the
	 * mode's name; any mode not listed is shown as list mode.
	 */
	private void updatePlayModeButton(boolean toast) {
		PlayMode model = ((HostActivity) getActivity()).getPlayerController().getPlayMode();
		if (model == PlayMode.PLAY_MODEL_SINGLE_LOOP) {
			playModeButton.setImageResource(R.drawable.ui3_xmly_player_one_n);
			if (toast)
				Toast.makeText(getActivity(), R.string.play_model_single_loop, Toast.LENGTH_SHORT).show();
		} else if (model == PlayMode.PLAY_MODEL_LIST) {
			playModeButton.setImageResource(R.drawable.ui3_xmly_player_normal);
			if (toast)
				Toast.makeText(getActivity(), R.string.play_model_list, Toast.LENGTH_SHORT).show();
		} else if (model == PlayMode.PLAY_MODEL_RANDOM) {
			playModeButton.setImageResource(R.drawable.ui3_xmly_player_radom_n);
			if (toast)
				Toast.makeText(getActivity(), R.string.play_model_random, Toast.LENGTH_SHORT).show();
		} else {
			playModeButton.setImageResource(R.drawable.ui3_xmly_player_normal);
			if (toast)
				Toast.makeText(getActivity(), R.string.play_model_list, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * One listener per fragment, so the same instance is added in bindViews and removed in
	 * onDestroyView.
	 */
	public IXmPlayerStatusListener playerListener = new FragmentStatusListener(this);

	private void openPlaylist() {
		((HostActivity) getActivity()).showPlaylist();
	}

	// Cycles single loop -> list -> random -> single loop; any other mode goes to random.
	private void switchPlayMode() {
		PlayMode model = ((HostActivity) getActivity()).getPlayerController().getPlayMode();
		PlayMode next = PlayMode.PLAY_MODEL_RANDOM;
		if (model == PlayMode.PLAY_MODEL_SINGLE_LOOP) {
			next = PlayMode.PLAY_MODEL_LIST;
		} else if (model == PlayMode.PLAY_MODEL_LIST) {
			next = PlayMode.PLAY_MODEL_RANDOM;
		} else if (model == PlayMode.PLAY_MODEL_RANDOM) {
			next = PlayMode.PLAY_MODEL_SINGLE_LOOP;
		}
		((HostActivity) getActivity()).getPlayerController().setPlayMode(next);
		// Reads the mode back from the controller to set the icon, and shows a toast.
		updatePlayModeButton(true);
	}

	private void goBack() {
		getFragmentManager().popBackStack();
	}

	@Override
	public void onClick(View v) {
		// Each button delegates to the controller or the host activity; ids not listed are
		// ignored.
		switch (v.getId()) {
		case R.id.comm_title_left:
			goBack();
			break;
		case R.id.fmlauncher_music_pre:
			((HostActivity) getActivity()).getPlayerController().playPrevious();
			break;
		case R.id.fmlauncher_music_play:
			((HostActivity) getActivity()).getPlayerController().togglePlay();
			break;
		case R.id.fmlauncher_music_next:
			((HostActivity) getActivity()).getPlayerController().playNext();
			break;
		case R.id.fmlauncher_music_playmode:
			switchPlayMode();
			break;
		case R.id.fmlauncher_music_playmenu:
			openPlaylist();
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
		View view = inflater.inflate(R.layout.ui3_xmly_player, container, false);
		bindViews(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Removing the listener here stops player events from reaching the widgets of a torn-down
		// view.
		super.onDestroyView();
		((HostActivity) getActivity()).getPlayerController().removeStatusListener(playerListener);
	}

	/**
	 * Runs at bind time and on every track switch. Text and cover change only when the current
	 * sound is a Track, so with no sound the old text stays. The previous and next buttons are
	 * enabled from the controller's hasPrevious and hasNext.
	 */
	final void refreshTrackInfo() {
		PlayerController controller = ((HostActivity) getActivity()).getPlayerController();
		if (controller != null) {
			PlayableModel playable = controller.getCurrentSound();
			if (playable != null) {
				if (playable instanceof Track) {
					Track track = ((Track) playable);
					songNameView.setText(track.getTrackTitle());
					albumNameView.setText(track.getTrackIntro());
					artistView.setText(track.getTrackTags());
					ImageLoader.getInstance().displayImage(coverView, track.getCoverUrlLarge());
				}
			}
			if (controller.hasPrevious()) {
				prevButton.setEnabled(true);
			} else {
				prevButton.setEnabled(false);
			}
			if (controller.hasNext()) {
				nextButton.setEnabled(true);
			} else {
				nextButton.setEnabled(false);
			}
		}
	}

}
