/*
 * Stores each reported FM sender status value on the FmRadioManager, scaled down by 100; the
 * enabled flag is not read.
 */
package com.jalretix.bluetooth.callbacks;

import com.zenvaria.lib.bluetooth.extend.devices.BluetoothDeviceFmSenderManager$OnBluetoothDeviceFmSenderStatusChangedListener;

class FmStatusListener implements BluetoothDeviceFmSenderManager$OnBluetoothDeviceFmSenderStatusChangedListener {
    final FmRadioManager host;

    FmStatusListener(FmRadioManager host) {
        this.host = host;
    }

    @Override
    public void onBluetoothDeviceFmSenderStatusChanged(boolean enabled, int value) {
        // Integer division truncates, so a reported 10150 stores 101.
        host.frequency = value / 100;
    }
}
