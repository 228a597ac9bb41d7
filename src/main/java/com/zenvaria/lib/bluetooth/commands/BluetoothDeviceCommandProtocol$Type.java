/*
 * Command type codes written at frame index 3, between the device type and the subtype.
 */
package com.zenvaria.lib.bluetooth.commands;

public class BluetoothDeviceCommandProtocol$Type
{
  public static final int CONTROL = 3;
  public static final int CUSTOM_OBD = 5;
  public static final int FEEDBACK = 4;
  public static final int INQUIRY = 2;
  public static final int VERIFICATION = 1;
}
