/*
 * AUX play state codes; the manager's -2 starting value is outside these.
 */
package com.zenvaria.lib.bluetooth.managers;

public final class BluetoothDeviceAuxManager$PlayState {
    public static final int UNKNOWN = -1;

    public static final int PLAYING = 1;

    public static final int PAUSED = 2;

    public static final int WAITING = 3;
}
