package com.zenvaria.lib.bluetooth.extend.devices;

/**
 * 专辑状态改变的监听器。
 */
public interface BluetoothDeviceFmSenderManager$OnBluetoothDeviceFmSenderAlbumStatusChangedListener {
    /**
     * 当FM发射器的专辑状态改变的时候，返回专辑的状态。
     * @param albumStatus
     * 专辑的状态，可以使用{@link BluetoothDeviceFmSenderManager$AlbumStatus}中的常量进行对比。
     */
    public void onBluetoothDeviceFmSenderAlbumStatusChanged(int albumStatus);
}
