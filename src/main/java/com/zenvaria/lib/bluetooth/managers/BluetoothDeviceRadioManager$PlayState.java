package com.zenvaria.lib.bluetooth.managers;

/**
 * 收音机播放状态
 */
public final class BluetoothDeviceRadioManager$PlayState {

    /**
     * 未知/不存在
     */
    public static final int UNKNOWN = -1;
    /**
     * 播放中
     */
    public static final int PLAYING = 1;
    /**
     * 暂停中
     */
    public static final int PAUSED = 2;
    /**
     * 等待中
     */
    public static final int WAITING = 3;
}
