package com.zenvaria.lib.bluetooth.extend.devices;

/**
 * FM发射器发送播放键的监听器。
 */
public interface BluetoothDeviceFmSenderManager$OnBluetoothDeviceFmSenderPlayKeySendingStatusChangedListener {
    /**
     * 当FM发射器播放键发送状态改变的时候返回发送状态。
     * @param isOn 播放键发送是否是开启的状态。
     */
    public void OnBluetoothDeviceFmSenderPlayKeySendingStatus(boolean isOn);
}
