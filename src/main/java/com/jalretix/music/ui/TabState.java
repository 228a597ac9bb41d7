/*
 * Snapshot that enterMode fills and exitMode consumes: the saved mode, where -1 means none, and
 * whether playback was running.
 */
package com.jalretix.music.ui;

class TabState {

    final MusicBoxFragment fragment;
    int savedMode;
    boolean wasPlaying;

    TabState (MusicBoxFragment fragment) {
        this.fragment = fragment;
        this.savedMode = -1;
        this.wasPlaying = false;
    }

    public void reset () {
        savedMode = -1;
        wasPlaying = false;
    }

    public boolean isActive () {
        return this.savedMode != -1;
    }

}
