/*
 * Forwards a song selected in the music box to MusicListController, which scrolls its list to that
 * index.
 */
package com.jalretix.music.ui;

import com.jalretix.ui.m.musicbox.SongSelectListener;

class MusicBoxCallback implements SongSelectListener {
    final MusicListController owner;

    MusicBoxCallback(MusicListController owner) {
        this.owner = owner;
    }

    @Override
    public void onSongSelected(int index) {
        owner.scrollToPosition(index);
    }
}
