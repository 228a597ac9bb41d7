/*
 * Numeric device-type codes written at frame index 2 by every build overload. ALL (255) is sent as
 * byte -1, and isValidDeviceType accepts exactly these declared values.
 */
package com.zenvaria.lib.bluetooth.commands;

public final class BluetoothDeviceCommandProtocol$DeviceType
{
  public static final int ALARM_CLOCK = 8;
  public static final int ALL = 255;
  public static final int DEFAULT = 0;
  public static final int FM_SENDER = 3;
  public static final int LAMP_COLOR = 2;
  public static final int LAMP_COMMON = 1;
  public static final int OBD = 9;
  public static final int READING_PEN = 7;
  public static final int REMOTE_CONTROLLER = 6;
  public static final int SOUND_BOX = 5;
  public static final int STORY_MACHINE = 4;
}
