/*
 * Marks a fixed list position as playing in MusicListController's adapter and refreshes it. It
 * does this only while the app's playlist is non-null and non-empty; otherwise it does nothing.
 */
package com.jalretix.music.ui;

import com.jalretix.ui.m.musicbox.SongItem;

import java.util.List;

class NotifyRunnable implements Runnable {
    final MusicListController owner;
    private final int position;

    NotifyRunnable(MusicListController owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        List<SongItem> songItems = owner.fragment.app.getPlaylist();
        if (songItems != null && songItems.size() > 0) {
            owner.adapter.setPlayingIndex(this.position);
            owner.adapter.notifyDataSetChanged();
        }
    }
}
