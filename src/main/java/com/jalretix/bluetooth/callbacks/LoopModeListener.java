/*
 * Only logs each loop-mode change from the USB music manager under the shared state's tag.
 * UsbReadyListener registers this listener, and it changes no state.
 */
package com.jalretix.bluetooth.callbacks;

import android.util.Log;

import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceMusicManager$OnBluetoothDeviceMusicLoopModeChangedListener;

class LoopModeListener implements BluetoothDeviceMusicManager$OnBluetoothDeviceMusicLoopModeChangedListener {
    final UsbReadyListener parent;

    LoopModeListener(UsbReadyListener parent) {
        this.parent = parent;
    }

    @Override
    public void onBluetoothDeviceMusicLoopModeChanged(int loopMode) {
        Log.i(parent.controller.deviceHost.state.tag, "music play loop-->" + loopMode);
    }
}
