/*
 * Wraps the FmRadioManager whose fields the device listeners share.
 */
package com.jalretix.bluetooth.callbacks;

/**
 * Hands the device listeners the shared device state.
 */
class DeviceStateHost {
    final FmRadioManager state;

    DeviceStateHost(FmRadioManager state) {
        this.state = state;
    }
}
