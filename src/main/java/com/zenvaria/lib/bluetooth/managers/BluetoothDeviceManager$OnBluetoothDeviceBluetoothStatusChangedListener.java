/*
 * Callback held by BluetoothDeviceManager for changes in the phone's Bluetooth state.
 */
package com.zenvaria.lib.bluetooth.managers;

/**
 * The phone's Bluetooth: 1 off, 2 turning on, 3 on, 4 turning off.
 */
public interface BluetoothDeviceManager$OnBluetoothDeviceBluetoothStatusChangedListener
{
  void onBluetoothDeviceBluetoothStatusChanged(int status);
}
