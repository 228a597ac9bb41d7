/*
 * Turns the song-change broadcast into a SongSelectListener call.
 */
package com.jalretix.ui.m.musicbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears LocalMusicPlayer's "a2dpmusic_change": the index of the song that now plays.
 */
public class A2dpMusciBoradCast extends BroadcastReceiver {
	private SongSelectListener callback;

	public void setCallback(SongSelectListener callback) {
		this.callback = callback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (callback != null) {
			// -1 when the extra is missing; nothing happens while no callback is set.
			callback.onSongSelected(intent.getIntExtra(LocalMusicPlayer.EXTRA_INDEX, -1));
		}
	}
}
