/*
 * Starts a keyword search once the loading dialog is shown, sending album and track requests side
 * by side. Both callbacks get the same album and track lists and the dialog. They report back
 * through the panel's albumDone and trackDone flags, which WebMusicPanel.search resets before each
 * request.
 */
package com.jalretix.music.ui;

import android.support.v4.app.DialogFragment;

import com.jalretix.playback.track.LoadingDialogCallback;
import com.jalretix.playback.track.PlayerActivity;

import java.util.List;

class SearchRequest 
    implements LoadingDialogCallback
{

    final WebMusicPanel panel;
    private final List albums;
    private final String keyword;
    private final List tracks;

    SearchRequest(WebMusicPanel webpanel, String keyword, List albums, List tracks)
    {
    	super();
        this.panel = webpanel;
        this.keyword = keyword;
        this.albums = albums;
        this.tracks = tracks;
    }

    /**
     * Runs only once the dialog exists, so either callback can dismiss it. Page 1 of each result
     * set is requested.
     */
    public void onShow(DialogFragment dialogfragment)
    {
        ((PlayerActivity)panel.host.getActivity()).getPlayerController().searchAlbums(keyword, 1, new AlbumSearchCallback(this, albums, tracks, keyword,  dialogfragment));
        ((PlayerActivity)panel.host.getActivity()).getPlayerController().searchTracks(keyword, 1, new TrackSearchCallback(this,tracks, albums, keyword, dialogfragment));
    }

    public void onDismiss(DialogFragment dialogfragment)
    {
    }
}
