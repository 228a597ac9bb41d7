/*
 * Controller-side player listener. It logs events under the controller's tag, tells the
 * PlayStartCallback when playback starts, and moves to the next track when one ends. A track's end
 * is seen in two ways, a progress report with the position at the duration and the completion
 * event. The endAdvanced flag makes them advance only once per track, and onPlayStart clears it
 * for the new track. PlayerController.init registers the single instance and release removes it.
 */
package com.jalretix.playback.track;

import android.util.Log;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

class PlayerStatusListener implements IXmPlayerStatusListener {
	final PlayerController controller;
	/** Set when an end position report has moved on; the completion that follows then does not. */
	private boolean endAdvanced = false;

	PlayerStatusListener(PlayerController controller) {
		this.controller = controller;
	}

	@Override
	public void onBufferProgress(int bufferPercent) {

	}

	@Override
	public void onBufferingStart() {

	}

	@Override
	public void onBufferingStop() {

	}

	@Override
	public boolean onError(XmPlayerException exception) {
		Log.i(controller.tag, "onError " + exception.getMessage());
		return false;
	}

	@Override
	public void onPlayPause() {
		Log.i(controller.tag, "onPlayPause");
	}

	@Override
	public void onPlayProgress(int currPos, int duration) {
		PlayableModel model = controller.playerManager.getCurrSound();
		if (model != null) {
			if (model instanceof Track) {
				((Track) model).getTrackTitle();
			}
		}
		// Advances when the position reaches the duration, once for repeated reports. The duration
		// > 0 check keeps an unknown length of 0 from counting as the end.
		if (currPos == duration && duration > 0 && !endAdvanced) {
			// Set before advancing, e.g. two reports of 180000 of 180000 advance once, and the
			// completion that follows only clears the flag.
			endAdvanced = true;
			controller.playNext();
		}
	}

	@Override
	public void onPlayStart() {
		Log.i(controller.tag, "onPlayStart");
		// Each new track starts with the flag clear, so its own end can advance again.
		endAdvanced = false;
		if (controller.callback != null) {
			controller.callback.onPlaybackStart();
		}
	}

	@Override
	public void onPlayStop() {
		Log.i(controller.tag, "onPlayStop");
	}

	@Override
	public void onSoundPlayComplete() {
		Log.i(controller.tag, "onSoundPlayComplete");
		// If a progress report already advanced, this only clears the flag; otherwise the player
		// moves on only when a next sound exists.
		if (endAdvanced) {
			endAdvanced = false;
		} else if (controller.playerManager.hasNextSound()) {
			controller.playerManager.playNext();
		}
	}

	@Override
	public void onSoundPrepared() {
		Log.i(controller.tag, "onSoundPrepared");

	}

	@Override
	public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
		Log.i(controller.tag, "onSoundSwitch index:");
	}

}
