/*
 * Holds the library's IAuxManager in one shared object, caches the AUX play state it reports and
 * relays each report to one app listener. setIAuxManager resets the cache to -2 and registers this
 * object for UI changes, while switchMute forwards mute only once a manager is set.
 */
package com.zenvaria.lib.bluetooth.managers;

import com.actions.ibluz.manager.BluzManagerData;
import com.actions.ibluz.manager.IAuxManager;

public final class BluetoothDeviceAuxManager implements BluzManagerData.OnAuxUIChangedListener {

    private static BluetoothDeviceAuxManager sBluetoothDeviceAuxManager = new BluetoothDeviceAuxManager();

    private static IAuxManager sIAuxManager;
    // -2: no state reported by the device yet
    private static int sCurrentPlayState = -2;

    /**
     * Unlike the other fields this is per instance, but the private constructor means only the
     * single instance from getInstance holds it.
     */
    private BluetoothDeviceAuxManager$OnBluetoothDeviceAuxPlayStateChangedListener sOnBluetoothDeviceAuxPlayStateChangedListener;

    private BluetoothDeviceAuxManager() {

    }

    static BluetoothDeviceAuxManager getInstance() {
        if (sBluetoothDeviceAuxManager == null) {
            sBluetoothDeviceAuxManager = new BluetoothDeviceAuxManager();
        }
        return sBluetoothDeviceAuxManager;
    }

    private void resetValues() {
        sCurrentPlayState = -2;
    }

    /**
     * Reset comes before registration so that a state reported right after registering is kept; a
     * null argument throws at registration.
     */
    void setIAuxManager(IAuxManager iAuxManager) {
        resetValues();
        sIAuxManager = iAuxManager;
        sIAuxManager.setOnAuxUIChangedListener(this);
    }

    public int getCurrentPlayState() {
        return sCurrentPlayState;
    }

    /* OnAuxUIChangedListener */

    @Override
    public void onStateChanged(int state) {
        sCurrentPlayState = state;

        if (sOnBluetoothDeviceAuxPlayStateChangedListener != null) {
            sOnBluetoothDeviceAuxPlayStateChangedListener.onBluetoothDeviceAuxStateChanged(state);
        }
    }

    public void setOnBluetoothDeviceAuxPlayStateChangedListener(BluetoothDeviceAuxManager$OnBluetoothDeviceAuxPlayStateChangedListener onBluetoothDeviceAuxPlayStateChangedListener) {
        this.sOnBluetoothDeviceAuxPlayStateChangedListener = onBluetoothDeviceAuxPlayStateChangedListener;
    }

    public void switchMute() {
        if (sIAuxManager != null) {
            sIAuxManager.mute();
        }
    }
}
