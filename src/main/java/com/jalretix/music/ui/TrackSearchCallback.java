/*
 * Handles the track half of the keyword search that SearchRequest starts alongside
 * AlbumSearchCallback. It fills the shared track list and shows results when both lists hold
 * entries. It closes the loading dialog once the album side has finished too. Unlike the album
 * side, it leaves the search text in place.
 */
package com.jalretix.music.ui;

import android.support.v4.app.DialogFragment;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.SearchTrackList;
import com.jalretix.playback.track.PlayerActivity;

import java.util.List;

class TrackSearchCallback 
    implements IDataCallBack
{

    private final List albums;
    private final String keyword;
    private final DialogFragment dialog;
	final SearchRequest request;
    private final List tracks;

	TrackSearchCallback(SearchRequest searchRequest, List tracks,
			List albums, String keyword, DialogFragment dialog) {
		super();
		request = searchRequest;
		this.tracks = tracks;
		this.albums = albums;
		this.keyword = keyword;
		this.dialog = dialog;
	}

    public void onError(int code, String message)
    {
        // Failure still counts as finished, so the dialog can close once the album side reports.
        request.panel.trackDone = true;
        if(request.panel.albumDone && request.panel.trackDone)
            dialog.dismiss();
    }

    public void onTracksLoaded(SearchTrackList searchtracklist)
    {
        request.panel.trackDone = true;
        if(searchtracklist != null)
        {
            tracks.clear();
            tracks.addAll(searchtracklist.getTracks());
        }
        // Albums must already be in the shared list; if they arrive later, the album callback
        // makes the same check.
        if(tracks.size() > 0 && albums.size() > 0)
            ((PlayerActivity)request.panel.host.getActivity()).showSearchResult(keyword, tracks, albums);
        if(request.panel.albumDone && request.panel.trackDone)
            dialog.dismiss();
    }

	@Override
	public void onSuccess(Object result) {
		// Casts the SDK's untyped result; a result of any other type throws ClassCastException.
		onTracksLoaded((SearchTrackList)result);
	}
}
