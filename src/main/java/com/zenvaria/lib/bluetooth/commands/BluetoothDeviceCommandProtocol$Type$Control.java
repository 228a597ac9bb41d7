/*
 * Subtype codes for frames whose type byte is CONTROL (3). They go at frame index 4.
 */
package com.zenvaria.lib.bluetooth.commands;

public final class BluetoothDeviceCommandProtocol$Type$Control
{
  public static final int ALARMRING_PREVIEW = 6;
  public static final int BLUETOOTH_DEVICE_NAME_MODIFICATION = 2;
  public static final int MODE_EQ = 8;
  public static final int SLEEP = 1;
}
