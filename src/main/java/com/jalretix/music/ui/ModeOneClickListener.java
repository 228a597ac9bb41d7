/*
 * Switches the music tab to list 1, then sets the host's bluetooth manager, when one exists, to
 * mode 1.
 */
package com.jalretix.music.ui;

import android.view.View;

class ModeOneClickListener implements View.OnClickListener
{
    final MusicTabPage page;
    
    ModeOneClickListener(MusicTabPage page)
    {
        this.page = page;
       
    }

    public void onClick(View view)
    {
    	page.showList(1);
    	if(page.host.getBluetoothManager() != null)
    		page.host.getBluetoothManager().setMode(1);
    		
    }
}
