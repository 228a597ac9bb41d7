package com.zenvaria.lib.bluetooth.managers;

/**
 * 区域
 */
public final class BluetoothDeviceRadioManager$Band {
    /**
     * 未知/不存在
     */
    public static final int UNKNOWN = -1;
    /**
     * 中国/美国
     */
    public static final int CHINA_USA = 0;
    /**
     * 日本
     */
    public static final int JAPAN = 1;
    /**
     * 欧洲
     */
    public static final int EUROPE = 2;
    /**
     * 自定义区域
     */
    public static final int USER = 3;

}
