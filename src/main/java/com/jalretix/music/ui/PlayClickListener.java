package com.jalretix.music.ui;

import android.util.Log;
import android.view.View;

import com.jalretix.playback.track.PlayerActivity;

class PlayClickListener 
    implements View.OnClickListener
{

    private final HotTrackAdapter adapter;

    PlayClickListener(HotTrackAdapter hottrackadapter)
    {
        this.adapter = hottrackadapter;
    }

    /**
     * Plays the whole hot list from the shown page, then opens the player. The activity must be a
     * PlayerActivity.
     */
    public void onClick(View view)
    {
        if(adapter.pager.tracks == null) return;
        
        Log.e("viewPageCtrl", "onClick--->play");
            ((PlayerActivity)adapter.pager.fragment.getActivity()).getMusicService().playTracks(adapter.pager.tracks, adapter.pager.currentPage);
            ((PlayerActivity)adapter.pager.fragment.getActivity()).openPlayer();
        
    }
}
