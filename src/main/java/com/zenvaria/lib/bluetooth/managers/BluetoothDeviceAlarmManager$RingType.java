/*
 * Integer codes 0 through 7 for the alarm ring types, with SOURCE_COUNT equal to how many codes
 * are defined.
 */
package com.zenvaria.lib.bluetooth.managers;

public final class BluetoothDeviceAlarmManager$RingType {
    public static final int SOURCE_COUNT = 8;

    public static final int UHOST = 0;

    public static final int CARD = 1;

    public static final int FM = 2;

    public static final int INTERNAL = 3;

    public static final int EXTERNAL1 = 4;

    public static final int EXTERNAL2 = 5;

    public static final int EXTERNAL3 = 6;

    public static final int EXTERNAL4 = 7;
}
