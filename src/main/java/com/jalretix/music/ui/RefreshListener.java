package com.jalretix.music.ui;

import com.jalretix.ui.m.musicbox.OnListRefreshListener;

class RefreshListener implements OnListRefreshListener {
	
	final MusicListController controller;

	RefreshListener(MusicListController controller) {
		this.controller = controller;
	}

	/**
	 * Called by the local player to reload songs into the list.
	 */
	@Override
	public void onRefresh() {
		controller.refreshList();
	}

}
