package com.jalretix.playback.track;

import android.support.v4.app.DialogFragment;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;

class LoadingDataCallback implements IDataCallBack {
	final LoadingDialogListener listener;
	private final DialogFragment dialog;
	
	LoadingDataCallback(LoadingDialogListener listener, DialogFragment dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onError(int code, String message) {
		dialog.dismiss();
	}

	@Override
	public void onSuccess(Object object) {
		onAlbumsLoaded((AlbumList)object);
	}
	
	/**
	 * The dialog is dismissed whether or not a list arrived. totalCount is set only when one did
	 * for a fragment still shown, and that enables scroll paging.
	 */
	public void onAlbumsLoaded(AlbumList list) {
		if(list != null && listener.fragment.adapter != null)
        {
            CategoryAlbumFragment.albums.addAll(list.getAlbums());
            listener.fragment.adapter.notifyDataSetInvalidated();
            
            listener.fragment.totalCount = CategoryAlbumFragment.albums.size();
        }
		dialog.dismiss();
	}
}
