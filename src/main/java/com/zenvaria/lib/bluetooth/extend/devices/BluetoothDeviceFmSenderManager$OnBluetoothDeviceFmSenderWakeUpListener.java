package com.zenvaria.lib.bluetooth.extend.devices;

/**
 * 唤醒事件的监听器。
 */
public interface BluetoothDeviceFmSenderManager$OnBluetoothDeviceFmSenderWakeUpListener {
    /**
     * 当FM发射器的唤醒功能被触发的时候回调。
     */
    public void onBluetoothDeviceFmSenderWakeUp();
}
