package com.zenvaria.lib.bluetooth.extend.devices;

/**
 * FM发射器频率范围的监听器。
 */
public interface BluetoothDeviceFmSenderManager$OnBluetoothDeviceFmSenderBandRangeListener {
    /**
     * 返回FM发射器相关的频率范围数据。
     * @param minFrequency 最小频率。
     * @param maxFrequency 最大频率。
     */
    public void onBluetoothDeviceFmSenderBandRange(int minFrequency, int maxFrequency);
}
