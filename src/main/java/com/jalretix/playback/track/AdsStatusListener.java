/*
 * Logs each advertising event from the player under the controller's tag and changes no state.
 * PlayerController.init registers one instance with the player manager, so these calls arrive only
 * after init(). The shared controller is read only for its tag. The error callback logs its two
 * codes, and the ad-list callback logs just whether a list arrived.
 */
package com.jalretix.playback.track;

import android.util.Log;

import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;

class AdsStatusListener implements IXmAdsStatusListener {
	final PlayerController controller;

	AdsStatusListener(PlayerController controller) {
		this.controller = controller;
	}

	@Override
	public void onAdsStartBuffering() {
		Log.i(controller.tag, "onAdsStartBuffering");
	}

	@Override
	public void onAdsStopBuffering() {
		Log.i(controller.tag, "onAdsStopBuffering");
	}

	@Override
	public void onCompletePlayAds() {
		Log.i(controller.tag, "onCompletePlayAds");
	}

	@Override
	public void onError(int what, int extra) {
		Log.i(controller.tag, "onError what:" + what + ", extra:" + extra);
	}

	@Override
	public void onGetAdsInfo(AdvertisList adsList) {
		// Logs only true or false, so an empty list and a full one print the same.
		Log.i(controller.tag, "onGetAdsInfo " + (adsList != null));
	}

	@Override
	public void onStartGetAdsInfo() {
		Log.i(controller.tag, "onStartGetAdsInfo");
	}

	@Override
	public void onStartPlayAds(Advertis ad, int position) {
		Log.i(controller.tag, "onStartPlayAds, Ad:" + ad.getName() + ", pos:" + position);
	}
}
