package com.zenvaria.lib.bluetooth.managers;

/**
 * 蓝牙设备音乐循环播放模式切换监听器
 */
public interface BluetoothDeviceMusicManager$OnBluetoothDeviceMusicLoopModeChangedListener {

    /**
     * 蓝牙设备设备音乐循环播放模式切换时触发此回调
     *
     * @param loopMode {@link BluetoothDeviceMusicManager$LoopMode}
     */
    void onBluetoothDeviceMusicLoopModeChanged(int loopMode);
}
