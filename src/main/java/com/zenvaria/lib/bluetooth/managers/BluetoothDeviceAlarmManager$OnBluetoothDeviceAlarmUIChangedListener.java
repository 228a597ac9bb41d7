package com.zenvaria.lib.bluetooth.managers;

/**
 * The state is forwarded unchanged from the device callback.
 */
public interface BluetoothDeviceAlarmManager$OnBluetoothDeviceAlarmUIChangedListener {
    /**
     * 闹钟UI变化回调
     *
     * @param state 状态
     *              {@link BluetoothDeviceAlarmManager$State}
     */
    void onBluetoothDeviceAlarmUIChanged(int state);
}
