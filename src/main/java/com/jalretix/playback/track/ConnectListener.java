/*
 * Sets a default page size of 50 on the controller's request layer once the player service
 * connects; init() creates that layer before it installs this listener.
 */
package com.jalretix.playback.track;

import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

class ConnectListener implements XmPlayerManager.IConnectListener {
	final PlayerController controller;

	ConnectListener(PlayerController controller) {
		this.controller = controller;
	}

	@Override
	public void onConnected() {
		controller.commonRequest.setDefaultPagesize(50);

	}
}
