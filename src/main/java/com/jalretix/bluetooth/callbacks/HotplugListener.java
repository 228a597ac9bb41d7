/*
 * Records card and USB-host plug changes in the shared host state and marks the song source for
 * reload. Each change is then reported to the registered callback, with id 0 for the card and 1
 * for the USB host. Line-in changes are ignored.
 */
package com.jalretix.bluetooth.callbacks;

import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;

class HotplugListener implements BluetoothDeviceManager.OnBluetoothDeviceHotplugChangedListener {
    final DeviceStateHost host;

    HotplugListener(DeviceStateHost host) {
        this.host = host;
    }

    @Override
    public void onBluetoothDeviceCardPlugChanged(boolean plugged) {
        host.state.cardPlugged = plugged;
        // Set on unplug as well as on plug, so any media change raises the flag.
        host.state.reloadPending = true;
        if (host.state.callback != null) {
            host.state.callback.onHotplugChanged(0, plugged);
        }
    }

    @Override
    public void onBluetoothDeviceLineInPlugChanged(boolean plugged) {
    }

    @Override
    public void onBluetoothDeviceUhostPlugChanged(boolean plugged) {
        host.state.uhostPlugged = plugged;
        host.state.reloadPending = true;
        if (host.state.callback != null) {
            host.state.callback.onHotplugChanged(1, plugged);
        }
    }
}
