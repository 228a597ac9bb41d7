/*
 * Stand-in for one of the transmitter's music players (its card slot or its USB host): the songs on
 * that medium, played in memory. Play state 1 playing, 2 paused; loop modes 0 all, 1 single, 3 shuffle.
 * Play toggles, as the device's play key does.
 */
package com.actions.ibluz.device;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.actions.ibluz.manager.BluzManagerData;
import com.actions.ibluz.manager.IMusicManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DevicePlayer implements IMusicManager {
    /** A song to put on the medium, with its length in milliseconds. */
    public static class Song {
        final String name;
        final int millis;

        public Song(String name, int millis) {
            this.name = name;
            this.millis = millis;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BluzManagerData.PListEntry> songs = new ArrayList<>();
    private final List<Integer> lengths = new ArrayList<>();
    private BluzManagerData.OnMusicUIChangedListener uiListener;
    private BluzManagerData.OnMusicEntryChangedListener entryListener;
    private int current = 1;
    private int state = 2;
    private int loopMode = 0;
    /** Position at the last pause, and the clock when play last started. */
    private long pausedAt;
    private long startedAt;

    synchronized void setSongs(Song... media) {
        songs.clear();
        lengths.clear();
        for (Song song : media) {
            BluzManagerData.PListEntry entry = new BluzManagerData.PListEntry();
            entry.index = songs.size() + 1;
            entry.name = song.name;
            entry.title = song.name;
            entry.mimeType = "audio/mpeg";
            songs.add(entry);
            lengths.add(song.millis);
        }
        current = 1;
        state = 2;
        pausedAt = 0;
    }

    synchronized boolean hasSongs() {
        return !songs.isEmpty();
    }

    public synchronized int getState() {
        return state;
    }

    /** The song playing or paused, from 1. */
    public synchronized int getCurrentIndex() {
        return current;
    }

    @Override
    public void setOnMusicUIChangedListener(BluzManagerData.OnMusicUIChangedListener listener) {
        uiListener = listener;
    }

    @Override
    public void setOnMusicEntryChangedListener(BluzManagerData.OnMusicEntryChangedListener listener) {
        entryListener = listener;
    }

    @Override
    public synchronized int getCurrentPosition() {
        long position = state == 1 ? pausedAt + SystemClock.uptimeMillis() - startedAt : pausedAt;
        return (int) Math.min(position, getDuration());
    }

    @Override
    public synchronized int getDuration() {
        return songs.isEmpty() ? 0 : lengths.get(current - 1);
    }

    @Override
    public void getLyric(BluzManagerData.OnLyricEntryReadyListener listener) {
        main.post(() -> listener.onReady(new byte[0]));
    }

    @Override
    public synchronized void getPList(int start, int count, BluzManagerData.OnPListEntryReadyListener listener) {
        int from = Math.max(0, start - 1);
        List<BluzManagerData.PListEntry> page = new ArrayList<>(songs.subList(Math.min(from, songs.size()),
                Math.min(from + count, songs.size())));
        main.post(() -> listener.onReady(page));
    }

    @Override
    public synchronized int getPListSize() {
        return songs.size();
    }

    @Override
    public synchronized void next() {
        if (!songs.isEmpty()) {
            select(loopMode == 3 ? 1 + new Random().nextInt(songs.size()) : current % songs.size() + 1);
        }
    }

    @Override
    public synchronized void previous() {
        if (!songs.isEmpty()) {
            select(current == 1 ? songs.size() : current - 1);
        }
    }

    @Override
    public synchronized void pause() {
        if (state == 1) {
            pausedAt = getCurrentPosition();
            changeState(2);
        }
    }

    /** The play key: pauses while playing. */
    @Override
    public synchronized void play() {
        if (state == 1) {
            pause();
        } else if (!songs.isEmpty()) {
            startedAt = SystemClock.uptimeMillis();
            changeState(1);
        }
    }

    @Override
    public synchronized void select(int index) {
        if (index < 1 || index > songs.size()) {
            return;
        }
        current = index;
        pausedAt = 0;
        BluzManagerData.PListEntry song = songs.get(index - 1);
        BluzManagerData.MusicEntry entry = new BluzManagerData.MusicEntry();
        entry.index = song.index;
        entry.name = song.name;
        entry.title = song.title;
        entry.mimeType = song.mimeType;
        if (entryListener != null) {
            BluzManagerData.OnMusicEntryChangedListener listener = entryListener;
            main.post(() -> listener.onChanged(entry));
        }
        state = 2;
        play();
    }

    @Override
    public synchronized void setLoopMode(int mode) {
        loopMode = mode;
        if (uiListener != null) {
            BluzManagerData.OnMusicUIChangedListener listener = uiListener;
            main.post(() -> listener.onLoopChanged(mode));
        }
    }

    /** The device keeps its own order. */
    @Override
    public void setPList(short[] list) {
    }

    private void changeState(int newState) {
        state = newState;
        if (uiListener != null) {
            BluzManagerData.OnMusicUIChangedListener listener = uiListener;
            main.post(() -> listener.onStateChanged(newState));
        }
    }
}
