/*
 * Subtype codes for INQUIRY (2) frames. SUPPORT_OFF_LINE_ALARM is sent during verification.
 */
package com.zenvaria.lib.bluetooth.commands;

public final class BluetoothDeviceCommandProtocol$Type$Inquiry
{
  public static final int BLUETOOTH_DEVICE_VOLTAGE = 7;
  public static final int MODE_EQ = 8;
  public static final int SUPPORT_OFF_LINE_ALARM = 1;
}
