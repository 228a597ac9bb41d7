/*
 * Callback interface through which the Bluetooth listeners report device readiness, song changes,
 * play-state changes and hotplug changes to the UI. The listeners in this package check for a null
 * callback before calling it.
 */
package com.jalretix.bluetooth.callbacks;

import android.bluetooth.BluetoothDevice;

import com.zenvaria.lib.bluetooth.entities.BluetoothDeviceMusicSongEntity;

public interface PlaybackCallback {

    void onStarted();

    void onDeviceSelected(BluetoothDevice device);

    void onDeviceReady();

    void onDeviceStateChanged(BluetoothDevice device, int state);

    void onSongChanged(BluetoothDeviceMusicSongEntity entity);

    /**
     * PlayStateListener passes its playing flag here.
     */
    void onConnectionChanged(boolean playing);

    /**
     * HotplugListener sends id 0 for the card and 1 for the USB host.
     */
    void onHotplugChanged(int hotplugId, boolean plugged);

    /**
     * 断开
     */
    void onDeviceDisconnected();

    /**
     * 连接上
     */
    void onDeviceConnected(BluetoothDevice device);

    void onDeviceRemoved(BluetoothDevice device);

    /**
     * 模式发生变化
     */
    void onModeChanged(int mode, boolean enabled);

    /**
     * 状态发生变化
     */
    void onStatusChanged(int state, boolean connected);

    void onVolumeChanged(int volume);
}
