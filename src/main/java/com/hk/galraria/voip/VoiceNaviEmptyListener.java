/*
 * Voice navigation listener where every callback, from start and stop to route, guide and status
 * events, does nothing.
 */
package com.hk.galraria.voip;

import com.jalretix.ui2.guide.voicenavi.VoiceNaviListener;

class VoiceNaviEmptyListener implements VoiceNaviListener {
	/**
	 * Stored but not read by any of the callbacks.
	 */
	final MainActivity activity;
	
	VoiceNaviEmptyListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onTrackingChanged(boolean tracking) {
	}

	@Override
	public void onInfo(String info) {
	}

	@Override
	public void onTip(String info) {
	}

	@Override
	public void onRouteResult(int errorCode, int type, int vioCount) {
	}

	@Override
	public void onGuide(int errorCode, int type, int length,
			String guideAddress) {
	}

	@Override
	public void onStatusChanged(int naviResult) {
	}
}
