/*
 * Framing constants shared by the command builders and the validator. Header 13 and tail 14 bound
 * each frame, 6 is the shortest valid frame, and the BluzManager keys route sent and received
 * custom commands.
 */
package com.zenvaria.lib.bluetooth.commands;

import com.actions.ibluz.manager.BluzManager;

public final class BluetoothDeviceCommandProtocol
{
  public static final int COMMAND_DEFAULT_ZERO = 0;
  public static final int COMMAND_HEADER = 13;
  public static final int COMMAND_KEY_RECEIVE = BluzManager.buildKey(5, 129);
  public static final int COMMAND_KEY_SEND = BluzManager.buildKey(3, 129);
  public static final int COMMAND_LENGTH_MINIMUM = 6;
  public static final int COMMAND_TAIL = 14;
  public static final byte VALUE_DEFAULT = 0;
  public static final int VALUE_KEY_RECEIVE = 129;
  public static final int VALUE_KEY_SEND = 129;
  /**
   * A random draw below this, plus this value, gives verification keys in 64..127.
   */
  public static final int VALUE_RANDOM_VERIFICATION = 64;
}
