/*
 * Plays a tapped song from the local list through the fragment's localPlayer, after checking that
 * its file exists, and first sets the Bluetooth device manager to mode 0 when music is active.
 */
package com.jalretix.music.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.hk.galraria.voip.MainActivity;
import com.jalretix.ui.m.musicbox.SongItem;

import java.io.File;

/**
 * Clicks index into the local song adapter while it is shown; the download tabs' rows handle their
 * own taps.
 */
class MusicItemClickListener implements AdapterView.OnItemClickListener {
	
	final MusicListController controller;

	MusicItemClickListener(MusicListController controller) {
		this.controller = controller;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (controller.adapter != null && parent.getAdapter() == controller.adapter) {
			// Each manager in the chain from the MainActivity is checked for null before setMode
			// is called, so a missing FM radio or device manager just skips this step.
			if (controller.fragment.isMusicActive()) {
				if (((MainActivity) controller.fragment.getActivity()).musicController.getFmRadioManager() != null)
					if (((MainActivity) controller.fragment.getActivity()).musicController.getFmRadioManager()
							.getBluetoothDeviceManager() != null) {
						((MainActivity) controller.fragment.getActivity()).musicController
								.getFmRadioManager()
								.getBluetoothDeviceManager()
								.setMode(0);
					}
			}
			// The same position is passed to the adapter and to localPlayer.play, so the two must
			// list songs in the same order.
			SongItem item = controller.adapter.getSong(position);
			String path = item.getPath();
			File file = new File(path);
			// A missing file only shows a short toast, and nothing is played.
			if (!file.exists()) {
				Toast.makeText(controller.fragment.getActivity(), "当前音频文件不存在", Toast.LENGTH_SHORT).show();
			} else {
				// Tapping the song that is already current refreshes the play page first, and play
				// is then called for it like any other row.
				if (controller.fragment.localPlayer.getCurrentIndex() == position) {
					controller.fragment.refreshPlayPage();
				}
				controller.fragment.localPlayer.play(position);
			}
		}
	}
}
