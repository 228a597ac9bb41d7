/*
 * Empty base class that BluetoothDeviceUsbMusicManager extends; it holds no state.
 */
package com.zenvaria.lib.bluetooth.managers;

public class BluetoothDeviceMusicManager {

}
