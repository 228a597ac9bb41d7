package com.zenvaria.lib.bluetooth.extend.devices;

/**
 * FM发射器自动倒播的状态的监听器。
 */
public interface BluetoothDeviceFmSenderManager$OnBluetoothDeviceFmSenderStatusChangedListener {
    /**
     * 当FM发射器的状态发生变化的时候触发的回调。
     * @param isOn 是否进入自动倒播状态。
     * @param frequency 当前的频率。
     */
    public void onBluetoothDeviceFmSenderStatusChanged(boolean isOn, int frequency);
}
