package com.zenvaria.lib.bluetooth.managers;

/**
 * 蓝牙设备音乐播放循环模式
 */
public final class BluetoothDeviceMusicManager$LoopMode {
    /**
     * 未知/不存在
     */
    public static final int UNKNOWN = -1;
    /**
     * 全部循环
     */
    public static final int ALL = 0;
    /**
     * 单曲循环
     */
    public static final int SINGLE = 1;
    /**
     * 乱序播放
     */
    public static final int SHUFFLE = 3;

}
