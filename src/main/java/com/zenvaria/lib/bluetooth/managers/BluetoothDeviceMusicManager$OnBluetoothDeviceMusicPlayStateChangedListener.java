package com.zenvaria.lib.bluetooth.managers;

/**
 * 蓝牙设备音乐播放状态切换监听器
 */
public interface BluetoothDeviceMusicManager$OnBluetoothDeviceMusicPlayStateChangedListener {

    /**
     * 蓝牙设备设备音乐播放状态切换时触发此回调
     *
     * @param playState {@link BluetoothDeviceMusicManager$PlayState}
     */
    void onBluetoothDeviceMusicPlayStateChanged(int playState);

}
