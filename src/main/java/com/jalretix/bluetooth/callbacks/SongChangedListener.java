/*
 * Keeps the latest song reported by the USB music manager in the shared state and forwards it to
 * the registered callback, if one is set.
 */
package com.jalretix.bluetooth.callbacks;

import com.zenvaria.lib.bluetooth.entities.BluetoothDeviceMusicSongEntity;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceMusicManager$OnBluetoothDeviceMusicSongChangedListener;

class SongChangedListener implements BluetoothDeviceMusicManager$OnBluetoothDeviceMusicSongChangedListener {
    final UsbReadyListener parent;

    SongChangedListener(UsbReadyListener parent) {
        this.parent = parent;
    }

    @Override
    public void onBluetoothDeviceMusicSongChanged(BluetoothDeviceMusicSongEntity entity) {
        // Stored before the callback runs, so code that reads currentSong from the callback sees
        // the new entity; a null entity is stored and forwarded as is.
        parent.controller.deviceHost.state.currentSong = entity;
        if (parent.controller.deviceHost.state.callback != null) {
            parent.controller.deviceHost.state.callback.onSongChanged(parent.controller.deviceHost.state.currentSong);
        }
    }
}
