package com.jalretix.playback.track;

import android.view.View;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;

class AlbumListDataCallback implements IDataCallBack {
	final AlbumListHandler handler;
	AlbumListDataCallback(AlbumListHandler handler) {
		this.handler = handler;
	}

	/**
	 * Appends the page and sets totalCount to the new size, unless the fragment has gone and the
	 * shared list may hold another category. The loading flag is cleared and the footer hidden
	 * even for a null list.
	 */
	public void onAlbumsLoaded(AlbumList list) {
		if(list != null && handler.fragment.adapter != null)
        {
        	if (CategoryAlbumFragment.albums != null) {
	            CategoryAlbumFragment.albums.addAll(list.getAlbums());
	            
	            handler.fragment.totalCount = CategoryAlbumFragment.albums.size();
        	}
        	handler.fragment.adapter.notifyDataSetChanged();
        }
        
        handler.fragment.loading = false;
        
        if (handler.fragment.footerView != null) {
        	handler.fragment.footerView.setVisibility(View.GONE);
        }
	}
	/**
	 * Clearing loading here lets the next scroll to the bottom retry.
	 */
	@Override
	public void onError(int code, String message) {
		handler.fragment.loading = false;
        if (handler.fragment.footerView != null) {
        	handler.fragment.footerView.setVisibility(View.GONE);
        }
	}
	@Override
	public void onSuccess(Object object) {
		onAlbumsLoaded((AlbumList)object);
	}
}
