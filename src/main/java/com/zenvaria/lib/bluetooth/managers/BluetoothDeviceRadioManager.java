/*
 * Keeps one process-wide radio controller that forwards commands to an IRadioManager and caches
 * what the device reports back. setIRadioManager must run first: it clears the cached values,
 * stores the manager and registers this object for UI-change and scan-completion callbacks. Until
 * then every command is skipped, and queries return -1, null or the cached defaults. Device
 * callbacks update the static band, state and scan list before passing the value on to the single
 * registered listener of each kind. All state is static, so every reference to the class shares
 * it.
 */
package com.zenvaria.lib.bluetooth.managers;

import com.actions.ibluz.manager.BluzManagerData;
import com.actions.ibluz.manager.IRadioManager;
import com.zenvaria.lib.bluetooth.entities.BluetoothDeviceRadioChannelEntity;

import java.util.List;

/**
 * 蓝牙设备收音机播放管理器
 */
public final class BluetoothDeviceRadioManager implements BluzManagerData.OnRadioUIChangedListener, BluzManagerData.OnScanCompletionListener {

    private static List<BluetoothDeviceRadioChannelEntity> sBluetoothDeviceRadioChannelEntities;
    private static int sCurrentBand;
    /**
     * Starts at UNKNOWN - 1, which is -2 and matches no PlayState constant, so getCurrentState
     * returns -2 until the device first reports a state.
     */
    private static int sCurrentState = BluetoothDeviceRadioManager$PlayState.UNKNOWN - 1;
    private static BluetoothDeviceRadioManager sBluetoothDeviceRadioManager = new BluetoothDeviceRadioManager();

    /**
     * Returns the eagerly created instance; a new one is built only if the field is null.
     */
    static BluetoothDeviceRadioManager getInstance() {
        if (sBluetoothDeviceRadioManager == null)
            sBluetoothDeviceRadioManager = new BluetoothDeviceRadioManager();
        return sBluetoothDeviceRadioManager;
    }

    private static IRadioManager sIRadioManager;

    /**
     * Only one state listener is held; setting another replaces it, and setting null makes the
     * callbacks below skip notification.
     */
    private static BluetoothDeviceRadioManager$OnBluetoothDeviceRadioStateChangedListener sOnBluetoothDeviceRadioStateChangedListener;

    private BluetoothDeviceRadioManager() {
    }

    /**
     * Runs on each manager swap so that values from the previous manager do not carry over: the
     * band goes back to CHINA_USA (0), the state to -2 and the cached scan list to null, while
     * listeners stay registered.
     */
    private void resetValues() {
        sCurrentBand = BluetoothDeviceRadioManager$Band.CHINA_USA;
        sCurrentState = BluetoothDeviceRadioManager$PlayState.UNKNOWN - 1;
        sBluetoothDeviceRadioChannelEntities = null;
    }

    /**
     * 取消搜索电台
     */
    public void cancelScan() {
        if (sIRadioManager != null)
            sIRadioManager.cancelScan();

    }

    /**
     * 获取当前频段
     *
     * @return {@link BluetoothDeviceRadioManager$Band}
     */
    public int getCurrentBand() {
        return sCurrentBand;
    }

    /**
     * 获取当前频道
     *
     * @return
     */
    public int getCurrentChannel() {
        return sIRadioManager != null ? sIRadioManager.getCurrentChannel() : -1;
    }

    /**
     * 获取当前频道单位间隔
     *
     * @return
     */
    public int getCurrentChannelStep() {
        // The step follows the cached band: CHINA_USA and EUROPE give 100, JAPAN gives 50, and
        // USER, UNKNOWN or any other value falls through to 0. Right after a reset the band is
        // CHINA_USA, so this returns 100.
        switch (sCurrentBand) {
            case BluetoothDeviceRadioManager$Band.CHINA_USA:
                return 100;
            case BluetoothDeviceRadioManager$Band.JAPAN:
                return 50;
            case BluetoothDeviceRadioManager$Band.EUROPE:
                return 100;
        }
        return 0;
    }

    /**
     * 获取当前播放状态
     *
     * @return {@link BluetoothDeviceRadioManager$PlayState}
     */
    public int getCurrentState() {
        return sCurrentState;
    }

    /**
     * 获取频道列表
     *
     * @return
     */
    public List<BluetoothDeviceRadioChannelEntity> getList() {
        // Converts the manager's current list on every call instead of returning the scan result
        // cached by onCompletion; returns null when no manager is set.
        return sIRadioManager != null ? BluetoothDeviceRadioChannelEntity.from(sIRadioManager.getList()) : null;
    }

    @Override
    public void onBandChanged(int currentBand) {
        // The band is cached before the listener runs, so a listener that reads getCurrentBand or
        // getCurrentChannelStep already sees the new band.
        sCurrentBand = currentBand;
        if (sOnBluetoothDeviceRadioStateChangedListener != null)
            sOnBluetoothDeviceRadioStateChangedListener.onBluetoothDeviceRadioBandChanged(currentBand);
    }

    @Override
    public void onChannelChanged(int channel) {
        // The channel is not cached; getCurrentChannel asks the manager each time.
        if (sOnBluetoothDeviceRadioStateChangedListener != null)
            sOnBluetoothDeviceRadioStateChangedListener.onBluetoothDeviceRadioChannelChanged(channel);
    }

    @Override
    public void onCompletion(List<BluzManagerData.RadioEntry> list) {
        // The converted list is stored, and that same list object is handed to the scan listener.
        sBluetoothDeviceRadioChannelEntities = BluetoothDeviceRadioChannelEntity.from(list);
        if (sOnBluetoothDeviceRadioScanFinishedListener != null)
            sOnBluetoothDeviceRadioScanFinishedListener.onBluetoothDeviceRadioScanFinished(sBluetoothDeviceRadioChannelEntities);
    }

    @Override
    public void onStateChanged(int state) {
        // Cached before notifying, so getCurrentState inside the listener returns the new state.
        sCurrentState = state;
        if (sOnBluetoothDeviceRadioStateChangedListener != null)
            sOnBluetoothDeviceRadioStateChangedListener.onBluetoothDeviceRadioPlayStateChanged(state);
    }

    /**
     * 开始重新搜索
     */
    public void scan() {
        if (sIRadioManager != null)
            sIRadioManager.scan();
    }

    /**
     * 设置频段
     *
     * @param band {@link BluetoothDeviceRadioManager$Band}
     */
    public void setBand(int band) {
        // Only forwards the request; sCurrentBand changes when the device reports back through
        // onBandChanged.
        if (sIRadioManager != null)
            sIRadioManager.setBand(band);
    }

    /**
     * 设置当前频道
     *
     * @param channel 频道
     */
    public void setChannel(int channel) {
        if (sIRadioManager != null)
            sIRadioManager.select(channel);
    }

    /**
     * 设置内部的IRadioManager
     *
     * @param iRadioManager
     */
    void setIRadioManager(IRadioManager iRadioManager) {
        // The reset comes before the swap so that values cached from the old manager are never
        // paired with the new one. The argument must not be null, because registering the
        // listeners dereferences it.
        resetValues();
        sIRadioManager = iRadioManager;
        sIRadioManager.setOnRadioUIChangedListener(this);
        sIRadioManager.setOnScanCompletionListener(this);
    }

    /**
     * Holds one scan listener; a new call replaces it, and null stops delivery of scan results.
     */
    private static BluetoothDeviceRadioManager$OnBluetoothDeviceRadioScanFinishedListener sOnBluetoothDeviceRadioScanFinishedListener;

    /**
     * 设置搜索完成监听器
     *
     * @param listener
     */
    public void setOnBluetoothDeviceRadioScanFinishedListener(BluetoothDeviceRadioManager$OnBluetoothDeviceRadioScanFinishedListener listener) {
        sOnBluetoothDeviceRadioScanFinishedListener = listener;
    }

    /**
     * 设置蓝牙设备播放状态切换监听器
     *
     * @param listener
     */
    public void setOnBluetoothDeviceRadioStateChangedListener(BluetoothDeviceRadioManager$OnBluetoothDeviceRadioStateChangedListener listener) {
        sOnBluetoothDeviceRadioStateChangedListener = listener;
    }

    /**
     * 切换静音
     */
    public void switchMute() {
        if (sIRadioManager != null)
            sIRadioManager.switchMute();
    }
}
