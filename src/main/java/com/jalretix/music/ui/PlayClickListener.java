/*
 * Handles play taps from either a hot-track carousel page, when built with an adapter, or the
 * music box's play page, when built with a page. Each constructor sets exactly one of the two
 * fields, and onClick branches on whether the adapter is null. The carousel branch plays the whole
 * hot list starting at the pager's current page. The play-page branch starts playback on the
 * source chosen by the owner's mode.
 */
package com.jalretix.music.ui;

import android.util.Log;
import android.view.View;

import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceCardMusicManager;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceUsbMusicManager;
import com.hk.galraria.voip.MainActivity;
import com.jalretix.playback.track.PlayerActivity;

/**
 * The play button of a hot-track page, or of the music box's play page.
 */
final class PlayClickListener 
    implements View.OnClickListener
{

    private final HotTrackAdapter adapter;
	final MusicPlayPage page;

    PlayClickListener(HotTrackAdapter hottrackadapter)
    {
        this.adapter = hottrackadapter;
        this.page = null;
    }

	PlayClickListener(MusicPlayPage page) {
		this.adapter = null;
		this.page = page;
	}

    @Override
    public void onClick(View view)
    {
        if (adapter != null) {
            onHotTrackClick();
        } else {
            onPlayPageClick();
        }
    }

    private void onHotTrackClick()
    {
        // With no tracks the tap is ignored.
        if(adapter.pager.tracks == null) return;
        
        // Passes the whole list with currentPage as the start, so the track shown in the carousel
        // plays first; the player screen then opens.
        Log.e("viewPageCtrl", "onClick--->play");
            ((PlayerActivity)adapter.pager.fragment.getActivity()).getPlayerController().playList(adapter.pager.tracks, adapter.pager.currentPage);
            ((PlayerActivity)adapter.pager.fragment.getActivity()).showPlayer();
        
    }

	private void onPlayPageClick() {
		int mode = this.page.owner.getMode();
		// Mode 0 uses the local player, mode 1 the card manager and mode 2 the USB manager. Any
		// other mode, or a null manager, does nothing.
		if (mode == 0) {
			this.page.owner.localPlayer.play();
		} else if (mode == 1) {
			BluetoothDeviceCardMusicManager card = ((MainActivity) this.page.owner.getActivity()).musicController.getFmRadioManager().getCardMusicManager();
			if (card != null) {
				card.play();
			}
		} else if (mode == 2) {
			BluetoothDeviceUsbMusicManager usb = ((MainActivity) this.page.owner.getActivity()).musicController.getFmRadioManager().getUsbMusicManager();
			if (usb != null) {
				usb.play();
			}
		}
	}
}
