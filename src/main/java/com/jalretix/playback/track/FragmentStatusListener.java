/*
 * Mirrors player events onto PlayerFragment's widgets. Buffer and play progress move the seek bar
 * and the time labels, play, pause and stop swap the play button image, and a track switch
 * refreshes the title, cover and previous/next buttons. The fragment registers this listener in
 * bindViews and removes it in onDestroyView. While SeekListener has set the fragment's seeking
 * flag, updates to the bar are skipped so they do not overwrite the user's drag.
 */
package com.jalretix.playback.track;

import com.hk.galraria.ztb.R;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

class FragmentStatusListener implements IXmPlayerStatusListener {
	final PlayerFragment fragment;

	FragmentStatusListener(PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onBufferProgress(int bufferPercent) {
		if (fragment.progressBar != null) {
			if (!fragment.seeking) {
				// Readings of 90 or more show as fully buffered, e.g. 93 becomes 100.
				if (bufferPercent >= 90) {
					bufferPercent = 100;
				}
				fragment.progressBar.setSecondaryProgress(bufferPercent);
			}
		}
	}

	@Override
	public void onBufferingStart() {

	}

	@Override
	public void onBufferingStop() {

	}

	@Override
	public boolean onError(XmPlayerException exception) {
		return false;
	}

	@Override
	public void onPlayPause() {
		if (fragment.playButton != null) {
			fragment.playButton.setImageResource(R.drawable.fmlauncher_music_play_btn);
		}
	}

	@Override
	public void onPlayProgress(int currPos, int duration) {
		if (fragment.progressBar != null) {
			// Bar position is the percent of the duration, e.g. 30000 ms of 120000 ms gives 25;
			// the time labels below still update while the user drags.
			if (!fragment.seeking)
				fragment.progressBar.setProgress((int) (((float) (currPos * 100)) / duration));
		}
		if (fragment.startTimeView != null) {
			fragment.startTimeView.setText(PlayerFragment.formatTime(currPos));
		}
		if (fragment.endTimeView != null) {
			fragment.endTimeView.setText(PlayerFragment.formatTime(duration));
		}
	}

	@Override
	public void onPlayStart() {
		if (fragment.playButton != null) {
			fragment.playButton.setImageResource(R.drawable.fmlauncher_music_pause_btn);
		}
	}

	@Override
	public void onPlayStop() {
		if (fragment.playButton != null) {
			fragment.playButton.setImageResource(R.drawable.fmlauncher_music_play_btn);
		}
	}

	@Override
	public void onSoundPlayComplete() {

	}

	@Override
	public void onSoundPrepared() {

	}

	@Override
	public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
		// refreshTrackInfo reads the new track from the controller rather than from curModel.
		fragment.refreshTrackInfo();
	}
}
