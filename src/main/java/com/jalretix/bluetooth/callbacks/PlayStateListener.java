/*
 * Mirrors the USB music manager's play state into the shared playing flag. It then passes that
 * flag to the registered callback through onConnectionChanged.
 */
package com.jalretix.bluetooth.callbacks;

import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceMusicManager$OnBluetoothDeviceMusicPlayStateChangedListener;

class PlayStateListener implements BluetoothDeviceMusicManager$OnBluetoothDeviceMusicPlayStateChangedListener {
    final UsbReadyListener parent;

    PlayStateListener(UsbReadyListener parent) {
        this.parent = parent;
    }

    @Override
    public void onBluetoothDeviceMusicPlayStateChanged(int state) {
        // Only state 1 counts as playing; every other value, including 0 or any unknown code,
        // clears the flag.
        if (state == 1) {
            parent.controller.deviceHost.state.playing = true;
        } else {
            parent.controller.deviceHost.state.playing = false;
        }
        if (parent.controller.deviceHost.state.callback != null) {
            parent.controller.deviceHost.state.callback.onConnectionChanged(parent.controller.deviceHost.state.playing);
        }
    }
}
