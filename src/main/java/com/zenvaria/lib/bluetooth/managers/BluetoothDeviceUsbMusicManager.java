/*
 * Adapts an IMusicManager to the music manager interface. Commands are forwarded when a manager is
 * set and skipped otherwise. Device callbacks refresh the static current song, loop mode and play
 * state before reaching the one listener registered for each. setIMusicManager must be called
 * first; it resets the cache and registers this object for UI and song-entry callbacks. Lyrics and
 * playlist pages arrive asynchronously: getLyric and getSongList pass this object as the reply
 * listener, and the replies come back through the two onReady overloads.
 */
package com.zenvaria.lib.bluetooth.managers;

import com.actions.ibluz.manager.BluzManagerData;
import com.actions.ibluz.manager.IMusicManager;
import com.zenvaria.lib.bluetooth.entities.BluetoothDeviceMusicSongEntity;

import java.util.List;

/**
 * 蓝牙设备音乐播放管理器
 */
public final class BluetoothDeviceUsbMusicManager extends
        BluetoothDeviceMusicManager implements BluzManagerData.OnLyricEntryReadyListener,
        BluzManagerData.OnMusicEntryChangedListener, BluzManagerData.OnMusicUIChangedListener,
        BluzManagerData.OnPListEntryReadyListener, BluetoothDeviceMusicManager$IBluetoothDeviceMusicManager {
    private static IMusicManager sIMusicManager;
    /**
     * Eager singleton; getInstance builds a new one only if the field is null.
     */
    private static BluetoothDeviceUsbMusicManager sBluetoothDeviceUsbMusicManager = new BluetoothDeviceUsbMusicManager();

    static BluetoothDeviceUsbMusicManager getInstance() {
        if (sBluetoothDeviceUsbMusicManager == null)
            sBluetoothDeviceUsbMusicManager = new BluetoothDeviceUsbMusicManager();
        return sBluetoothDeviceUsbMusicManager;
    }

    private BluetoothDeviceUsbMusicManager() {
    }

    // 以下为IMusicManager实现的功能

    private static BluetoothDeviceMusicSongEntity sBluetoothDeviceMusicCurrentSongEntity;
    /**
     * -2 matches no LoopMode constant, so getCurrentLoopMode returns -2 until onLoopChanged first
     * runs, and switchLoopMode then matches no case in its first switch.
     */
    private static int sBluetoothDeviceMusicCurrentLoopMode = BluetoothDeviceMusicManager$LoopMode.UNKNOWN - 1;
    /**
     * Likewise -2 matches no PlayState constant until onStateChanged runs.
     */
    private static int sBluetoothDeviceMusicCurrentPlayState = BluetoothDeviceMusicManager$PlayState.UNKNOWN - 1;
    private static BluetoothDeviceMusicManager$OnBluetoothDeviceMusicSongChangedListener sOnBluetoothDeviceMusicSongChangedListener;
    private static BluetoothDeviceMusicManager$OnBluetoothDeviceMusicLoopModeChangedListener sOnBluetoothDeviceMusicLoopModeChangedListener;
    private static BluetoothDeviceMusicManager$OnBluetoothDeviceMusicPlayStateChangedListener sOnBluetoothDeviceMusicPlayStateChangedListener;
    private static BluetoothDeviceMusicManager$OnBluetoothDeviceMusicLyricChangedListener sOnBluetoothDeviceMusicLyricChangedListener;
    /**
     * Shared by every getSongList call; each call replaces it, so a playlist page that arrives
     * late is delivered to the most recent caller's listener.
     */
    private static BluetoothDeviceMusicManager$OnBluetoothDeviceMusicSongListChangedListener sOnBluetoothDeviceMusicSongListChangedListener;

    /**
     * Listeners are kept across manager swaps; only the cached song, both modes and the loop-mode
     * counter are cleared, so getCurrentSong returns null until the new manager reports a song.
     */
    private void resetValues() {
        sCurrentModeSwitch = 0;
        sBluetoothDeviceMusicCurrentSongEntity = null;
        sBluetoothDeviceMusicCurrentLoopMode = BluetoothDeviceMusicManager$LoopMode.UNKNOWN - 1;
        sBluetoothDeviceMusicCurrentPlayState = BluetoothDeviceMusicManager$PlayState.UNKNOWN - 1;
    }

    @Override
    public int getCurrentLoopMode() {
        return sBluetoothDeviceMusicCurrentLoopMode;
    }

    @Override
    public int getCurrentPlayState() {
        return sBluetoothDeviceMusicCurrentPlayState;
    }

    @Override
    public BluetoothDeviceMusicSongEntity getCurrentSong() {
        return sBluetoothDeviceMusicCurrentSongEntity;
    }

    @Override
    public int getCurrentSongCurrentPosition() {
        // -1 means no manager is set; otherwise the manager's value is returned unchanged.
        // getCurrentSongDuration and getSongSize follow the same rule.
        return sIMusicManager != null ? sIMusicManager.getCurrentPosition() : -1;
    }

    @Override
    public int getCurrentSongDuration() {
        return sIMusicManager != null ? sIMusicManager.getDuration() : -1;
    }

    /**
     * 获取歌词
     */
    @Override
    public void getLyric() {
        // Nothing is returned here; the manager calls onReady(byte[]) on this object, which passes
        // the bytes to the lyric listener, so set that listener first.
        if (sIMusicManager != null)
            sIMusicManager.getLyric(BluetoothDeviceUsbMusicManager.this);
    }

    @Override
    public void getSongList(int start, int count, BluetoothDeviceMusicManager$OnBluetoothDeviceMusicSongListChangedListener listener) {
        // A null listener ends the call without any request. With no manager set, the listener is
        // still stored but no request goes out. The page of count entries starting at start comes
        // back through onReady(List).
        if (listener != null) {
            sOnBluetoothDeviceMusicSongListChangedListener = listener;
            if (sIMusicManager != null)
                sIMusicManager.getPList(start, count, this);
        }
    }

    @Override
    public int getSongSize() {
        return sIMusicManager != null ? sIMusicManager.getPListSize() : -1;
    }

    @Override
    public void next() {
        if (sIMusicManager != null)
            sIMusicManager.next();
    }

    @Override
    public void onChanged(BluzManagerData.MusicEntry musicEntry) {
        // The cache and the listener each get their own result of from(musicEntry) rather than one
        // shared entity.
        sBluetoothDeviceMusicCurrentSongEntity = BluetoothDeviceMusicSongEntity.from(musicEntry);
        if (sOnBluetoothDeviceMusicSongChangedListener != null)
            sOnBluetoothDeviceMusicSongChangedListener.onBluetoothDeviceMusicSongChanged(BluetoothDeviceMusicSongEntity.from(musicEntry));
    }

    @Override
    public void onLoopChanged(int loopMode) {
        // Cached before notifying, so a listener that calls getCurrentLoopMode or switchLoopMode
        // already works from the new mode.
        sBluetoothDeviceMusicCurrentLoopMode = loopMode;
        if (sOnBluetoothDeviceMusicLoopModeChangedListener != null)
            sOnBluetoothDeviceMusicLoopModeChangedListener.onBluetoothDeviceMusicLoopModeChanged(loopMode);
    }

    /**
     * Playlist reply to getPList; the converted entities go to whichever list listener the last
     * getSongList call stored.
     */
    @Override
    public void onReady(List<BluzManagerData.PListEntry> list) {
        if (sOnBluetoothDeviceMusicSongListChangedListener != null)
            sOnBluetoothDeviceMusicSongListChangedListener.onBluetoothDeviceMusicSongListChanged(BluetoothDeviceMusicSongEntity.from(list));
    }

    /**
     * Lyric reply to getLyric; the raw bytes are passed on without decoding.
     */
    @Override
    public void onReady(byte[] lyric) {
        if (sOnBluetoothDeviceMusicLyricChangedListener != null)
            sOnBluetoothDeviceMusicLyricChangedListener.onBluetoothDeviceMusicLyricChanged(lyric);
    }

    @Override
    public void onStateChanged(int playState) {
        // Cached before notifying, so getCurrentPlayState inside the listener returns the new
        // state.
        sBluetoothDeviceMusicCurrentPlayState = playState;
        if (sOnBluetoothDeviceMusicPlayStateChangedListener != null)
            sOnBluetoothDeviceMusicPlayStateChangedListener.onBluetoothDeviceMusicPlayStateChanged(playState);
    }

    @Override
    public void pause() {
        if (sIMusicManager != null)
            sIMusicManager.pause();
    }

    @Override
    public void play() {
        if (sIMusicManager != null)
            sIMusicManager.play();
    }

    @Override
    public void previous() {
        if (sIMusicManager != null)
            sIMusicManager.previous();
    }

    @Override
    public void select(int index) {
        if (sIMusicManager != null)
            sIMusicManager.select(index);
    }

    /**
     * 设置内部的IMusicManager
     *
     * @param iMusicManager
     */
    void setIMusicManager(IMusicManager iMusicManager) {
        resetValues();
        sIMusicManager = iMusicManager;
        // Only the UI and song-entry callbacks are registered here, because lyric and playlist
        // replies name this object on each request. The argument must not be null.
        sIMusicManager.setOnMusicUIChangedListener(this);
        sIMusicManager.setOnMusicEntryChangedListener(this);
    }

    @Override
    public void setLoopMode(int mode) {
        // Only forwards the request; the cached mode changes when the device answers through
        // onLoopChanged.
        if (sIMusicManager != null)
            sIMusicManager.setLoopMode(mode);
    }

    @Override
    public void setOnBluetoothDeviceMusicLoopModeChangedListener(BluetoothDeviceMusicManager$OnBluetoothDeviceMusicLoopModeChangedListener listener) {
        sOnBluetoothDeviceMusicLoopModeChangedListener = listener;
    }

    @Override
    public void setOnBluetoothDeviceMusicLyricChangedListener(BluetoothDeviceMusicManager$OnBluetoothDeviceMusicLyricChangedListener listener) {
        sOnBluetoothDeviceMusicLyricChangedListener = listener;
    }

    @Override
    public void setOnBluetoothDeviceMusicPlayStateChangedListener(BluetoothDeviceMusicManager$OnBluetoothDeviceMusicPlayStateChangedListener listener) {
        sOnBluetoothDeviceMusicPlayStateChangedListener = listener;
    }

    @Override
    public void setOnBluetoothDeviceMusicSongChangedListener(BluetoothDeviceMusicManager$OnBluetoothDeviceMusicSongChangedListener listener) {
        sOnBluetoothDeviceMusicSongChangedListener = listener;
    }

    @Override
    public void setPList(short[] list) {
        // Forwarded as given; with no manager set the list is dropped.
        if (sIMusicManager != null)
            sIMusicManager.setPList(list);
    }

    // 循环模式序号：1 全部循环，2 单曲循环，3 乱序播放
    private static int sCurrentModeSwitch;

    /**
     * Maps the reported mode to its slot (ALL 1, SINGLE 2, SHUFFLE 0) and then sends the next
     * slot. For example, SINGLE becomes slot 2, the increment gives 3, and SHUFFLE is sent. If no
     * mode has been reported, the counter keeps its last value. After a reset it is 0, so the
     * first switch sends ALL. Repeated switches before the device answers keep moving forward from
     * the counter, from SHUFFLE round to ALL.
     */
    @Override
    public void switchLoopMode() {
        if (sIMusicManager != null) {
            switch (getCurrentLoopMode()) {
                case BluetoothDeviceMusicManager$LoopMode.ALL:
                    sCurrentModeSwitch = 1;
                    break;
                case BluetoothDeviceMusicManager$LoopMode.SINGLE:
                    sCurrentModeSwitch = 2;
                    break;
                case BluetoothDeviceMusicManager$LoopMode.SHUFFLE:
                    sCurrentModeSwitch = 0;
                    break;
            }
            // After this line the counter is always between 1 and 3: 0 or 3 becomes 1, 1 becomes
            // 2, and 2 becomes 3.
            switch (sCurrentModeSwitch = sCurrentModeSwitch % 3 + 1) {
                case 1:
                    sIMusicManager.setLoopMode(BluetoothDeviceMusicManager$LoopMode.ALL);
                    break;
                case 2:
                    sIMusicManager.setLoopMode(BluetoothDeviceMusicManager$LoopMode.SINGLE);
                    break;
                case 3:
                    sIMusicManager.setLoopMode(BluetoothDeviceMusicManager$LoopMode.SHUFFLE);
                    break;
            }
        }
    }
}
