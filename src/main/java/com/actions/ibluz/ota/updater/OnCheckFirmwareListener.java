/*
 * Receives the firmware version string after a successful version check.
 */
package com.actions.ibluz.ota.updater;

public interface OnCheckFirmwareListener {
    void onCheckFWVersionSuccess(String version);
}
