/*
 * Holds a DeviceStateHost and nothing else, so listeners reach the shared device state through its
 * deviceHost field.
 */
package com.jalretix.bluetooth.callbacks;

/**
 * Hands the USB-ready listener, and the listeners it installs, their state holder.
 */
class BluetoothController {
    final DeviceStateHost deviceHost;

    BluetoothController(DeviceStateHost deviceHost) {
        this.deviceHost = deviceHost;
    }
}
