/*
 * Plays the tapped song from the music box's card list or USB list. The host mode picks the
 * source: 1 for card, 2 for USB, and any other mode ignores the tap. List positions are 0-based,
 * while the device managers and song entities use 1-based indexes.
 */
package com.jalretix.music.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zenvaria.lib.bluetooth.entities.BluetoothDeviceMusicSongEntity;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceCardMusicManager;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceUsbMusicManager;

class ItemClickListener implements AdapterView.OnItemClickListener
{
    final MusicTabPage page;

    ItemClickListener(MusicTabPage page)
    {
        this.page = page;
    }
    
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        int mode = page.host.getMode();
        if(mode == 1)
        {
        	BluetoothDeviceCardMusicManager cardManager = page.host.player.getCardMusicManager();
        	
        	if(cardManager != null)
        	{
        		// Example: tapping the third row (position 2) selects song 3 on the card.
        		cardManager.select(position + 1);
        		BluetoothDeviceMusicSongEntity musicEntity = new BluetoothDeviceMusicSongEntity();
        		musicEntity.setIndex(position + 1);
        		// The page is told about the new song at once, through an entity that carries only
        		// the index.
        		page.onSongChanged(musicEntity);
               // The play page is refreshed only when the card adapter's selected index equals the
               // tapped row.
               if(page.cardAdapter.getSelectedIndex() == position)
                    page.host.refreshPlayPage();
        	}
        	
            return;
        } else
        if(mode == 2)
        {
        	// Same steps as the card case, against the USB manager; a null manager ignores the
        	// tap.
        	BluetoothDeviceUsbMusicManager usbManager = page.host.player.getUsbMusicManager();
        	
        	if(usbManager != null)
        	{
        		usbManager.select(position + 1);
        		BluetoothDeviceMusicSongEntity musicEntity = new BluetoothDeviceMusicSongEntity();
        		musicEntity.setIndex(position + 1);
        		page.onSongChanged(musicEntity);
               if(page.usbAdapter.getSelectedIndex() == position)
                    page.host.refreshPlayPage();
        	}
            return;
        } else
        {
            return;
        }
    }
}
