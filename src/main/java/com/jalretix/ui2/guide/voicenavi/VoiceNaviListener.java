/*
 * Callbacks an engine calls: lifecycle events with no data, text messages, and numeric results
 * whose codes this interface does not define.
 */
package com.jalretix.ui2.guide.voicenavi;

/**
 * The voice navigation engine's events.
 */
public interface VoiceNaviListener {
	void onStart();

	void onStop();

	void onCancel();

	void onFinish();

	void onTrackingChanged(boolean tracking);

	void onInfo(String info);

	void onTip(String tip);

	void onRouteResult(int errorCode, int type, int vioCount);

	void onGuide(int errorCode, int type, int length, String guideAddress);

	void onStatusChanged(int naviResult);
}
