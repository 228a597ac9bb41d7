/*
 * Stand-in for the transmitter chip SDK's music player interface (one for the card, one for USB).
 */
package com.actions.ibluz.manager;

public interface IMusicManager {
    void setOnMusicUIChangedListener(BluzManagerData.OnMusicUIChangedListener listener);

    void setOnMusicEntryChangedListener(BluzManagerData.OnMusicEntryChangedListener listener);

    /** Milliseconds. */
    int getCurrentPosition();

    /** Milliseconds. */
    int getDuration();

    void getLyric(BluzManagerData.OnLyricEntryReadyListener listener);

    /** Songs numbered from 1: count songs from start. */
    void getPList(int start, int count, BluzManagerData.OnPListEntryReadyListener listener);

    int getPListSize();

    void next();

    void pause();

    void play();

    void previous();

    /** Song number, from 1. */
    void select(int index);

    void setLoopMode(int loopMode);

    void setPList(short[] list);
}
