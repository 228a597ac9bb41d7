package com.jalretix.playback.track;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

class AlbumScrollListener implements AbsListView.OnScrollListener {
	final CategoryAlbumFragment fragment;
	AlbumScrollListener(CategoryAlbumFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, first 15 with 6 visible gives 20, which is the footer row's index when 20
		// albums are loaded.
		fragment.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads only when scrolling settles with the footer row in view and the last page came
		// full (20 albums a page), so more may follow. Any other state change hides the footer.
		if (fragment.totalCount > 0 && fragment.totalCount % 20 == 0 && fragment.lastVisibleItem == fragment.totalCount && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			Log.i("HFC","拉到最底部");
			fragment.footerView.setVisibility(View.VISIBLE);
			fragment.loadMoreHandler.sendEmptyMessage(0);
		}
		else {
			fragment.footerView.setVisibility(View.INVISIBLE);
		}
	}

}
