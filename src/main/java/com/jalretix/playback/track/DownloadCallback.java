/*
 * Receives the track whose delete button was pressed, or a tapped track together with its row
 * position.
 */
package com.jalretix.playback.track;

import com.ximalaya.ting.android.opensdk.model.track.Track;

public interface DownloadCallback {
	public void onTrackClicked(Track track);
	public void onTrackClickedAt(Track track, int position);
}
