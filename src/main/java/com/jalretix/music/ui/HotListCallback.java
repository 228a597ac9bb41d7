/*
 * Receives the hot-track list that WebMusicPanel.resume requests. It stores the list in the static
 * WebMusicPanel.hotTracks, which every panel shares, and hands it to the panel's pager to build
 * the carousel.
 */
package com.jalretix.music.ui;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.TrackHotList;

class HotListCallback implements IDataCallBack
{

    private final WebMusicPanel panel;

    HotListCallback(WebMusicPanel webpanel)
    {
        super();
        this.panel = webpanel;
    }

    /**
     * Errors are ignored. hotTracks keeps its old contents, so the next resume asks again if the
     * list is still empty.
     */
    public void onError(int code, String message)
    {
    }

    public void onHotTracksLoaded(TrackHotList trackhotlist)
    {
    	
        if(trackhotlist != null)
        {
            WebMusicPanel.hotTracks = trackhotlist.getTracks();
            panel.pager.setTracks(WebMusicPanel.hotTracks);
            panel.pager.showHotTracks();
        }
        
    }

    @Override
    public void onSuccess(Object trackhotlist)
    {
        onHotTracksLoaded((TrackHotList)trackhotlist);
    }
}
