/*
 * Switches the music tab to list 2, then sets the host's bluetooth manager, when one exists, to
 * mode 2.
 */
package com.jalretix.music.ui;

import android.view.View;

class ModeTwoClickListener implements View.OnClickListener
{
    final MusicTabPage page;

    ModeTwoClickListener(MusicTabPage page)
    {
        this.page = page;
        
    }

    public void onClick(View view)
    {
    	
    	page.showList(2);
    	if(page.host.getBluetoothManager() != null)
    		page.host.getBluetoothManager().setMode(2);
    		
    }
}
