package com.zenvaria.lib.bluetooth.managers;

/**
 * 蓝牙设备播放状态切换监听器
 */
public interface BluetoothDeviceRadioManager$OnBluetoothDeviceRadioStateChangedListener {

    /**
     * 频段切换时触发此回调。{@link BluetoothDeviceRadioManager$Band}
     */
    void onBluetoothDeviceRadioBandChanged(int band);

    /**
     * 频道切换时触发此回调
     */
    void onBluetoothDeviceRadioChannelChanged(int channel);

    /**
     * 播放状态切换时触发此回调。{@link BluetoothDeviceRadioManager$PlayState}
     */
    void onBluetoothDeviceRadioPlayStateChanged(int playState);

}
