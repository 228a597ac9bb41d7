package com.zenvaria.lib.bluetooth.managers;

/**
 * 蓝牙设备音乐歌词切换监听器
 */
public interface BluetoothDeviceMusicManager$OnBluetoothDeviceMusicLyricChangedListener {

    /**
     * 蓝牙设备设备音乐歌词切换时触发此回调
     *
     * @param lyric 歌词
     */
    void onBluetoothDeviceMusicLyricChanged(byte[] lyric);

}
