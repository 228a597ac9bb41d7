package com.zenvaria.lib.bluetooth.managers;

import com.zenvaria.lib.bluetooth.entities.BluetoothDeviceMusicSongEntity;

/**
 * 蓝牙设备音乐切换监听器
 */
public interface BluetoothDeviceMusicManager$OnBluetoothDeviceMusicSongChangedListener {

    /**
     * 蓝牙设备设备音乐切换时触发此回调
     *
     * @param song
     */
    void onBluetoothDeviceMusicSongChanged(BluetoothDeviceMusicSongEntity song);
}
