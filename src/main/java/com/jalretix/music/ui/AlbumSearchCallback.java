/*
 * Handles the album half of a two-part keyword search that SearchRequest starts together with a
 * matching track search. Both callbacks share the panel's albumDone and trackDone flags, so
 * whichever finishes last dismisses the loading dialog. Both also share the same album and track
 * lists. Results reach the player activity only when both lists hold at least one entry.
 */
package com.jalretix.music.ui;

import android.support.v4.app.DialogFragment;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList;
import com.jalretix.playback.track.PlayerActivity;

import java.util.List;

class AlbumSearchCallback
    implements IDataCallBack
{

    /**
     * Shared with the TrackSearchCallback of the same search. It is refilled in place, so both
     * callbacks see the new contents.
     */
    private final List albums;
    private final String keyword;
    private final List tracks;
    private final DialogFragment dialog;
	final SearchRequest request;

	AlbumSearchCallback(SearchRequest searchRequest, List albums,
			List tracks, String keyword, DialogFragment dialog) {
		super();
		this.request = searchRequest;
		this.albums = albums;
		this.tracks = tracks;
		this.keyword = keyword;
		this.dialog = dialog;
	}

    public void onError(int code, String message)
    {
        // The album side counts as finished even on failure, so the dialog can still close once
        // the track side reports.
        request.panel.albumDone = true;
        if(request.panel.albumDone && request.panel.trackDone)
            dialog.dismiss();
    }

    public void onAlbumsLoaded(SearchAlbumList searchalbumlist)
    {
        request.panel.albumDone = true;
        if(searchalbumlist != null)
        {
            albums.clear();
            albums.addAll(searchalbumlist.getAlbums());
        }
        // Tracks must already have been stored by the track callback; if they arrive later,
        // TrackSearchCallback makes the same check.
        if(tracks.size() > 0 && albums.size() > 0)
        {
        	request.panel.searchInput.setText("");
            ((PlayerActivity)request.panel.host.getActivity()).showSearchResult(keyword, tracks, albums);
        }
        if(request.panel.albumDone && request.panel.trackDone)
            dialog.dismiss();
    }

	/**
	 * Casts the SDK's untyped result; a result of any other type throws ClassCastException.
	 */
	@Override
	public void onSuccess(Object result) {
		onAlbumsLoaded((SearchAlbumList) result);
	}
}
