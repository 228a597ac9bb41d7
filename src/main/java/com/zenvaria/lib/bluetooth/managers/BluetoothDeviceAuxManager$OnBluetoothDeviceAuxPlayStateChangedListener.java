package com.zenvaria.lib.bluetooth.managers;

public interface BluetoothDeviceAuxManager$OnBluetoothDeviceAuxPlayStateChangedListener {
    /**
     * AUX模式播放状态变化回调
     *
     * @param state 状态
     *              {@link BluetoothDeviceAuxManager$PlayState}
     */
    void onBluetoothDeviceAuxStateChanged(int state);
}
