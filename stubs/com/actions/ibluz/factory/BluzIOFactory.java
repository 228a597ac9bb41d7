/*
 * Stand-in for the transmitter chip SDK's link factory: it opens the link to the device at a
 * Bluetooth address, here to the stand-in transmitter in range there.
 */
package com.actions.ibluz.factory;

import android.bluetooth.BluetoothDevice;

import com.actions.ibluz.device.Transmitter;

import java.io.IOException;

public class BluzIOFactory {
    /** Blocks until the link is open; fails when no transmitter answers at that address. */
    public static IBluzIO open(BluetoothDevice device) throws IOException {
        return Transmitter.connect(device.getAddress());
    }
}
