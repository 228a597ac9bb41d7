/*
 * Runs when the device reports its USB music manager ready. It fetches that manager into the
 * shared state and attaches the song, play-state and loop-mode listeners. It then marks USB as
 * ready and notifies the callback through onStarted.
 */
package com.jalretix.bluetooth.callbacks;

import android.util.Log;

import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;

class UsbReadyListener implements BluetoothDeviceManager.OnBluetoothDeviceUsbMusicManagerReadyListener {
    final BluetoothController controller;

    UsbReadyListener(BluetoothController controller) {
        this.controller = controller;
    }

    @Override
    public void onBluetoothDeviceUsbMusicManagerReady() {
        Log.e(controller.deviceHost.state.tag, "USB======onBluetoothDeviceUsbMusicManagerReady========");
        // The manager comes from the device manager already held in shared state, which must be
        // set before this callback fires.
        controller.deviceHost.state.usbMusicManager = controller.deviceHost.state.deviceManager.getBluetoothDeviceUsbMusicManager();
        controller.deviceHost.state.usbMusicManager.setOnBluetoothDeviceMusicSongChangedListener(new SongChangedListener(this));
        controller.deviceHost.state.usbMusicManager.setOnBluetoothDeviceMusicPlayStateChangedListener(new PlayStateListener(this));
        controller.deviceHost.state.usbMusicManager.setOnBluetoothDeviceMusicLoopModeChangedListener(new LoopModeListener(this));
        // Set after the three listeners are attached, so code that sees usbReady true also finds
        // them in place.
        controller.deviceHost.state.usbReady = true;
        if (controller.deviceHost.state.callback != null) {
            controller.deviceHost.state.callback.onStarted();
        }
    }
}
