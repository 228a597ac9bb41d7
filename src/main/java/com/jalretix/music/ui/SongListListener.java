/*
 * Feeds song-list batches from the bluetooth device into the music tab's card list or USB list.
 * The host mode and the player's availability are checked for each song, and the loop stops at the
 * first song that fits neither list. After the batch, message 0 is posted to the page's handler
 * with a 200 ms delay, but only if the current source is still available.
 */
package com.jalretix.music.ui;

import com.zenvaria.lib.bluetooth.entities.BluetoothDeviceMusicSongEntity;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceMusicManager$OnBluetoothDeviceMusicSongListChangedListener;
import com.jalretix.ui.m.musicbox.SongItem;

import java.util.List;

class SongListListener implements BluetoothDeviceMusicManager$OnBluetoothDeviceMusicSongListChangedListener
{
    final MusicTabPage page;

    SongListListener(MusicTabPage page)
    {
        this.page = page;
        
    }

	@Override
	public void onBluetoothDeviceMusicSongListChanged(List<BluetoothDeviceMusicSongEntity> list)
	{
		// A null batch is ignored, and no follow-up message is posted.
		if(list == null) return;
		
		int mode = page.host.getMode();

		int count = list.size();
		for(int i = 0; i < count; i++)
			if(page.host.player.isCardAvailable() && mode == 1)
            {
                SongItem songitem = new SongItem();
                page.fillSongItem(songitem, list.get(i));
                // more is true for every item except the last one of the batch: with 3 songs
                // it goes true, true, false.
                page.addCardSong(songitem, i != count - 1);
            } else
            if(page.host.player.isUsbAvailable() && mode == 2)
            {
                SongItem songitem = new SongItem();
                page.fillSongItem(songitem, list.get(i));
                page.addUsbSong(songitem, i != count - 1);
            } else
            {
                // Ends the batch as soon as the source is unavailable or the mode no longer
                // matches it.
                break;
            }

        if(page.host.player.isCardAvailable() && mode == 1 || page.host.player.isUsbAvailable() && mode == 2)
            page.handler.sendEmptyMessageDelayed(0, 200L);
    
	}
}
