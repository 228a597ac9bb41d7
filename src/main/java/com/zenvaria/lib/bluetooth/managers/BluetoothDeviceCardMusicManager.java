/*
 * Drives playback of songs on the device's card through the library's IMusicManager, held in one
 * shared object. setIMusicManager resets the cached loop mode and play state to -2 and the switch
 * step to 0, then registers this object for UI and music entry changes; lyric and playlist results
 * instead arrive on callbacks passed with each getLyric or getPList request. Callbacks update
 * static caches and then notify whichever listener was set last, and each control call forwards
 * only when a manager is set. switchLoopMode picks the next mode from the cached loop mode and
 * sends it, and the device's later report updates that cache.
 */
package com.zenvaria.lib.bluetooth.managers;

import com.actions.ibluz.manager.BluzManagerData;
import com.actions.ibluz.manager.IMusicManager;
import com.zenvaria.lib.bluetooth.entities.BluetoothDeviceMusicSongEntity;

import java.util.List;

public final class BluetoothDeviceCardMusicManager extends BluetoothDeviceMusicManager implements BluzManagerData.OnLyricEntryReadyListener, BluzManagerData.OnMusicEntryChangedListener, BluzManagerData.OnMusicUIChangedListener, BluzManagerData.OnPListEntryReadyListener, BluetoothDeviceMusicManager$IBluetoothDeviceMusicManager {

    private static BluetoothDeviceCardMusicManager sBluetoothDeviceCardMusicManager = new BluetoothDeviceCardMusicManager();

    private static IMusicManager sIMusicManager;
    /**
     * Not cleared by resetValues, so the last song stays readable until a new entry is reported.
     */
    private static BluetoothDeviceMusicSongEntity sBluetoothDeviceMusicCurrentSongEntity;
    // -2: nothing reported by the device yet
    private static int sBluetoothDeviceMusicCurrentLoopMode = -2;
    private static int sBluetoothDeviceMusicCurrentPlayState = -2;
    /**
     * Step of the loop mode cycle used by switchLoopMode, where 1, 2 and 3 send ALL, SINGLE and
     * SHUFFLE; it is 0 after reset.
     */
    private static int sCurrentModeSwitch;

    private static BluetoothDeviceMusicManager$OnBluetoothDeviceMusicLoopModeChangedListener sOnBluetoothDeviceMusicLoopModeChangedListener;
    private static BluetoothDeviceMusicManager$OnBluetoothDeviceMusicLyricChangedListener sOnBluetoothDeviceMusicLyricChangedListener;
    private static BluetoothDeviceMusicManager$OnBluetoothDeviceMusicPlayStateChangedListener sOnBluetoothDeviceMusicPlayStateChangedListener;
    private static BluetoothDeviceMusicManager$OnBluetoothDeviceMusicSongChangedListener sOnBluetoothDeviceMusicSongChangedListener;
    /**
     * Set by getSongList and kept afterwards, so every playlist result goes to the most recently
     * passed listener.
     */
    private static BluetoothDeviceMusicManager$OnBluetoothDeviceMusicSongListChangedListener sOnBluetoothDeviceMusicSongListChangedListener;

    private BluetoothDeviceCardMusicManager() {

    }

    /**
     * Returns the instance made at class load; there is no lazy creation here.
     */
    static BluetoothDeviceCardMusicManager getInstance() {
        return sBluetoothDeviceCardMusicManager;
    }

    private void resetValues() {
        sCurrentModeSwitch = 0;
        sBluetoothDeviceMusicCurrentLoopMode = -2;
        sBluetoothDeviceMusicCurrentPlayState = -2;
    }

    void setIMusicManager(IMusicManager iMusicManager) {
        resetValues();
        sIMusicManager = iMusicManager;
        sIMusicManager.setOnMusicUIChangedListener(this);
        sIMusicManager.setOnMusicEntryChangedListener(this);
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

    /**
     * -1 stands for no manager set; position and duration come straight from the library on each
     * call.
     */
    @Override
    public int getCurrentSongCurrentPosition() {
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
        // Passes this object as the callback, so the lyric arrives through onReady(byte[]).
        if (sIMusicManager != null) {
            sIMusicManager.getLyric(this);
        }
    }

    /**
     * 获取歌曲列表
     *
     * @param onBluetoothDeviceMusicSongListChangedListener {@link BluetoothDeviceMusicManager$OnBluetoothDeviceMusicSongListChangedListener}
     */
    @Override
    public void getSongList(int from, int size, final BluetoothDeviceMusicManager$OnBluetoothDeviceMusicSongListChangedListener onBluetoothDeviceMusicSongListChangedListener) {
        // A null listener makes the call do nothing. With no manager set the listener is still
        // stored but no request goes out. If two requests are made before the first answer, both
        // results reach the second listener. The from and size values go to getPList unchanged.
        if (onBluetoothDeviceMusicSongListChangedListener != null) {
            sOnBluetoothDeviceMusicSongListChangedListener = onBluetoothDeviceMusicSongListChangedListener;
            if (sIMusicManager != null) {
                sIMusicManager.getPList(from, size, this);
            }
        }
    }

    @Override
    public int getSongSize() {
        // -1 means no manager is set, so it cannot be confused with an empty list.
        return sIMusicManager != null ? sIMusicManager.getPListSize() : -1;
    }

    @Override
    public void next() {
        if (sIMusicManager != null) {
            sIMusicManager.next();
        }
    }

    /* OnMusicEntryChangedListener */

    @Override
    public void onChanged(BluzManagerData.MusicEntry entry) {

        // The song is cached before notifying so that a listener reading getCurrentSong sees the
        // new song; the listener gets its own result from a second from(entry) call.
        sBluetoothDeviceMusicCurrentSongEntity = BluetoothDeviceMusicSongEntity.from(entry);

        if (sOnBluetoothDeviceMusicSongChangedListener != null) {
            sOnBluetoothDeviceMusicSongChangedListener.onBluetoothDeviceMusicSongChanged(BluetoothDeviceMusicSongEntity.from(entry));

        }
    }

    /* OnMusicUIChangedListener */

    @Override
    public void onLoopChanged(int loopMode) {

        // The mode is cached first because switchLoopMode reads this value to choose the next
        // mode.
        sBluetoothDeviceMusicCurrentLoopMode = loopMode;

        if (sOnBluetoothDeviceMusicLoopModeChangedListener != null) {
            sOnBluetoothDeviceMusicLoopModeChangedListener.onBluetoothDeviceMusicLoopModeChanged(loopMode);
        }

    }

    /* OnPListEntryReadyListener */

    @Override
    public void onReady(List<BluzManagerData.PListEntry> entryList) {
        // Delivers the playlist page requested by getSongList, converted by from(entryList).
        if (sOnBluetoothDeviceMusicSongListChangedListener != null) {
            sOnBluetoothDeviceMusicSongListChangedListener.onBluetoothDeviceMusicSongListChanged(BluetoothDeviceMusicSongEntity.from(entryList));
        }
    }

    /* OnLyricEntryReadyListener */

    @Override
    public void onReady(byte[] lyric) {
        // Lyric bytes are handed on without decoding.
        if (sOnBluetoothDeviceMusicLyricChangedListener != null) {
            sOnBluetoothDeviceMusicLyricChangedListener.onBluetoothDeviceMusicLyricChanged(lyric);
        }
    }

    /* OnMusicUIChangedListener */

    @Override
    public void onStateChanged(int state) {

        // Stays -2 until the first report after setIMusicManager.
        sBluetoothDeviceMusicCurrentPlayState = state;

        if (sOnBluetoothDeviceMusicPlayStateChangedListener != null) {
            sOnBluetoothDeviceMusicPlayStateChangedListener.onBluetoothDeviceMusicPlayStateChanged(state);
        }
    }

    @Override
    public void pause() {
        if (sIMusicManager != null) {
            sIMusicManager.pause();
        }
    }

    @Override
    public void play() {
        if (sIMusicManager != null) {
            sIMusicManager.play();
        }
    }

    @Override
    public void previous() {
        if (sIMusicManager != null) {
            sIMusicManager.previous();
        }
    }

    @Override
    public void select(int index) {
        if (sIMusicManager != null) {
            sIMusicManager.select(index);
        }
    }

    @Override
    public void setLoopMode(int loopMode) {
        if (sIMusicManager != null) {
            sIMusicManager.setLoopMode(loopMode);
        }
    }

    /**
     * Listener setters store into static fields; passing null stops that kind of notification.
     */
    @Override
    public void setOnBluetoothDeviceMusicLoopModeChangedListener(BluetoothDeviceMusicManager$OnBluetoothDeviceMusicLoopModeChangedListener onBluetoothDeviceMusicLoopModeChangedListener) {
        BluetoothDeviceCardMusicManager.sOnBluetoothDeviceMusicLoopModeChangedListener = onBluetoothDeviceMusicLoopModeChangedListener;
    }

    @Override
    public void setOnBluetoothDeviceMusicLyricChangedListener(BluetoothDeviceMusicManager$OnBluetoothDeviceMusicLyricChangedListener onBluetoothDeviceMusicLyricChangedListener) {
        BluetoothDeviceCardMusicManager.sOnBluetoothDeviceMusicLyricChangedListener = onBluetoothDeviceMusicLyricChangedListener;
    }

    @Override
    public void setOnBluetoothDeviceMusicPlayStateChangedListener(BluetoothDeviceMusicManager$OnBluetoothDeviceMusicPlayStateChangedListener onBluetoothDeviceMusicPlayStateChangedListener) {
        BluetoothDeviceCardMusicManager.sOnBluetoothDeviceMusicPlayStateChangedListener = onBluetoothDeviceMusicPlayStateChangedListener;
    }

    @Override
    public void setOnBluetoothDeviceMusicSongChangedListener(BluetoothDeviceMusicManager$OnBluetoothDeviceMusicSongChangedListener onBluetoothDeviceMusicSongChangedListener) {
        BluetoothDeviceCardMusicManager.sOnBluetoothDeviceMusicSongChangedListener = onBluetoothDeviceMusicSongChangedListener;
    }

    @Override
    public void setPList(short[] list) {
        if (sIMusicManager != null) {
            sIMusicManager.setPList(list);
        }
    }

    /**
     * Cycles the device loop mode 3 -> 0 -> 1 -> 3.
     */
    @Override
    public void switchLoopMode() {
        if (sIMusicManager != null) {
            // Maps the cached mode to the current step: ALL gives 1, SINGLE gives 2 and SHUFFLE
            // gives 0. Any other value, such as -2 before the first report, keeps the stored step.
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
            // Trace: a cached SINGLE sets step 2, the increment gives 3 and SHUFFLE is sent; a
            // cached SHUFFLE gives 0, then 1, and ALL is sent. Just after reset with mode -2 the
            // step goes from 0 to 1 and ALL is sent.
            sCurrentModeSwitch++;
            // A step above 3 occurs only when the reported mode is not 0, 1 or 3 and the previous
            // step was 3. The cycle then starts again at step 1.
            if (sCurrentModeSwitch > 3) {
                sCurrentModeSwitch = 1;
            }
            // The cache changes only when the device reports back in onLoopChanged, so two calls
            // made before that report send the same mode twice.
            switch (sCurrentModeSwitch) {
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
