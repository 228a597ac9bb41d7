/*
 * Subtype codes for FEEDBACK (4) frames, carried at frame index 4.
 */
package com.zenvaria.lib.bluetooth.commands;

public final class BluetoothDeviceCommandProtocol$Type$Feedback
{
  public static final int BLUETOOTH_DEVICE_NAME_MODIFICATION = 2;
  public static final int BLUETOOTH_DEVICE_VOLTAGE = 7;
  public static final int MODE_EQ = 8;
}
