/*
 * Called by PlayerStatusListener each time the player reports that playback has started.
 */
package com.jalretix.playback.track;

public interface PlayStartCallback {
    void onPlaybackStart();
}
