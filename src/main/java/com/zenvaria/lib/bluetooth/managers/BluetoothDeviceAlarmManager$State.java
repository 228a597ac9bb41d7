/*
 * Named code for the alarm UI state passed to listeners.
 */
package com.zenvaria.lib.bluetooth.managers;

public final class BluetoothDeviceAlarmManager$State {
    /**
     * 响铃中
     */
    public static final int RINGING = 1;
}
