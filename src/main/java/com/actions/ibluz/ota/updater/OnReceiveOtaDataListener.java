/*
 * Receives one OTA frame arriving from the device.
 */
package com.actions.ibluz.ota.updater;

public interface OnReceiveOtaDataListener {
    void onReceive(byte[] frame);
}
