/*
 * Handles the tab page's handler messages by requesting the next slice of the current song list
 * from the card or USB music manager. Songs are requested from position already + 1, so an empty
 * list starts at 1 and each batch continues where the stored list ends. When the list is complete
 * or the device reports no songs, it shows the list and dismisses the loading dialog instead.
 */
package com.jalretix.music.ui;

import android.os.Handler;
import android.os.Message;

import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceCardMusicManager;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceUsbMusicManager;

class SongListHandlerCallback implements Handler.Callback {
    final MusicTabPage page;

    SongListHandlerCallback(MusicTabPage page) {
        this.page = page;
    }

    // Requests the next batch of at most five songs for the current mode (1 = card, 2 = USB)
    private boolean loadNextSongs() {
        int mode = page.host.getMode();
        if (mode == 1) {
            int already = page.cardSongs.size();
            BluetoothDeviceCardMusicManager manager = page.host.player.getCardMusicManager();
            // With no manager yet, nothing is requested and the dialog is left as it is.
            if (manager == null) {
                return false;
            }
            int total = manager.getSongSize();
            // A total of 0 or less, or a list already as long as the total, ends loading here.
            if (total <= 0 || already >= total) {
                page.showList(mode);
                if (page.loadingDialog.isVisible()) {
                    page.loadingDialog.dismiss();
                }
                return false;
            }
            // The dialog shows only while the page is resumed and not yet added, so repeated
            // batches never add it twice.
            if (page.loading && !page.loadingDialog.isAdded()) {
                page.loadingDialog.show(page.host.getFragmentManager(), "dialogLoading2");
            }
            // With a total of 12 and 10 loaded, remaining is 2, so songs 11 and 12 are requested.
            int count = 5;
            int remaining = total - already;
            if (remaining < count) {
                count = remaining;
            }
            manager.getSongList(already + 1, count, page.songListListener);
        } else if (mode == 2) {
            // Repeats the card steps against the USB song list and manager.
            int already = page.usbSongs.size();
            BluetoothDeviceUsbMusicManager manager = page.host.player.getUsbMusicManager();
            if(manager == null){
                return false;
            }
            int total = manager.getSongSize();
            if (total <= 0 || already >= total) {
                page.showList(mode);
                if (page.loadingDialog.isVisible()) {
                    page.loadingDialog.dismiss();
                }
                return false;
            }
            if (page.loading && !page.loadingDialog.isAdded()) {
                page.loadingDialog.show(page.host.getFragmentManager(), "dialogLoading2");
            }
            int count = 5;
            int remaining = total - already;
            if (remaining < count) {
                count = remaining;
            }
            manager.getSongList(already + 1, count, page.songListListener);
        }
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        loadNextSongs();
        return false;
    }
}
