package com.zenvaria.lib.bluetooth.managers;

import com.zenvaria.lib.bluetooth.entities.BluetoothDeviceMusicSongEntity;

import java.util.List;

/**
 * 蓝牙设备音乐列表切换监听器
 */
public interface BluetoothDeviceMusicManager$OnBluetoothDeviceMusicSongListChangedListener {

    /**
     * 蓝牙设备设备音乐列表切换时触发此回调
     *
     * @param songList
     */
    void onBluetoothDeviceMusicSongListChanged(List<BluetoothDeviceMusicSongEntity> songList);
}
