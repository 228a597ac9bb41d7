package com.zenvaria.lib.bluetooth.managers;

import com.zenvaria.lib.bluetooth.entities.BluetoothDeviceRadioChannelEntity;

import java.util.List;

/**
 * 蓝牙设备播放搜索完毕回调
 */
public interface BluetoothDeviceRadioManager$OnBluetoothDeviceRadioScanFinishedListener {

    /**
     * 搜索完成。
     */
    void onBluetoothDeviceRadioScanFinished(List<BluetoothDeviceRadioChannelEntity> list);
}
