/*
 * Album step directions handed to the album listener: 1 for previous, 2 for next.
 */
package com.zenvaria.lib.bluetooth.extend.devices;

/**
 * 专辑的状态。
 */
public class BluetoothDeviceFmSenderManager$AlbumStatus {
    public static final int PREVIOUS = 1;
    public static final int NEXT = 2;
}
