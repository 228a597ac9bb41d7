/*
 * Message codes that sendMessage forwards to the FM sender as a one-byte payload.
 */
package com.zenvaria.lib.bluetooth.extend.devices;

/**
 * 蓝牙信息类型。
 */
public final class BluetoothDeviceFmSenderManager$MessageType {
    public static final int INTERNET_CONNECTION_FAILURE = 1;
    public static final int DEVICE_BATTERY_LOW = 2;
    public static final int LAST_SONG = 3;
    public static final int ALBUM_CHANGED_FAILURE = 4;
    /**
     * This code is outside the 1–4 range that sendMessage accepts, so passing it sends nothing.
     */
    public static final int APP_CONNECTED = 5;
}
