/*
 * Builds, checks and sends framed byte commands for a Bluetooth device. Each build overload writes
 * the header, a length byte equal to the whole frame size, device type, type and subtype bytes,
 * optional value bytes and payload, then the tail. isCommandValid checks the same envelope. send
 * pushes a frame through a static BluzManager that setBluzManager must install first, and does
 * nothing until then.
 */
package com.zenvaria.lib.bluetooth.commands;

import com.app.common.util.log.DeviceLog;
import com.actions.ibluz.manager.BluzManager;

import java.lang.reflect.Field;

public final class BluetoothDeviceCommandManager
{
  /**
   * Shared by every send call and null until setBluzManager runs.
   */
  private static BluzManager sBluzManager;
  
  // Frame layout: header (13), total length, fields, payload, tail (14)
  public static byte[] build(int deviceType, int type, int subType, int value1, int value2, int value3, byte[] payload)
  {
    // payload must be non-null because its length sizes the frame. 9 is 8 fixed bytes plus the
    // tail, so a 2-byte payload gives an 11-byte frame with frame[1] = 11.
    byte[] frame = new byte[9 + payload.length];
    frame[0] = BluetoothDeviceCommandProtocol.COMMAND_HEADER;
    // The frame size is cast to a byte. Sizes above 127 become negative here, so isCommandValid,
    // which compares this byte with the int length, accepts only frames of at most 127 bytes.
    frame[1] = ((byte)frame.length);
    frame[2] = ((byte)deviceType);
    frame[3] = ((byte)type);
    frame[4] = ((byte)subType);
    frame[5] = ((byte)value1);
    frame[6] = ((byte)value2);
    frame[7] = ((byte)value3);
    if ((payload != null) && (payload.length > 0))
    {
      int i = 0;
      while (i < payload.length)
      {
        // Payload starts at index 8, after the three value bytes, and ends just before the tail.
        frame[(i + 8)] = payload[i];
        i += 1;
      }
    }
    frame[frame.length - 1] = BluetoothDeviceCommandProtocol.COMMAND_TAIL;
    return frame;
  }
  
  public static byte[] build(int deviceType, int type, int subType, int value1, byte[] payload)
  {
    // 7 counts header, length, device type, type, subtype, one value byte and tail.
    byte[] frame = new byte[7 + payload.length];
    frame[0] = BluetoothDeviceCommandProtocol.COMMAND_HEADER;
    frame[1] = ((byte)frame.length);
    frame[2] = ((byte)deviceType);
    frame[3] = ((byte)type);
    frame[4] = ((byte)subType);
    frame[5] = ((byte)value1);
    if ((payload != null) && (payload.length > 0))
    {
      int i = 0;
      while (i < payload.length)
      {
        frame[(i + 6)] = payload[i];
        i += 1;
      }
    }
    frame[frame.length - 1] = BluetoothDeviceCommandProtocol.COMMAND_TAIL;
    return frame;
  }
  
  public static byte[] build(int deviceType, int type, int subType, byte[] payload)
  {
    // 6 counts header, length, device type, type, subtype and tail, so the payload begins at index
    // 5.
    byte[] frame = new byte[6 + payload.length];
    frame[0] = BluetoothDeviceCommandProtocol.COMMAND_HEADER;
    frame[1] = ((byte)frame.length);
    frame[2] = ((byte)deviceType);
    frame[3] = ((byte)type);
    frame[4] = ((byte)subType);
    if ((payload != null) && (payload.length > 0))
    {
      int i = 0;
      while (i < payload.length)
      {
        frame[(i + 5)] = payload[i];
        i += 1;
      }
    }
    frame[frame.length - 1] = BluetoothDeviceCommandProtocol.COMMAND_TAIL;
    return frame;
  }
  
  /**
   * Chosen for calls made only of ints, such as build(t, 2, 1, 0, 0, 0), which gives a 9-byte
   * frame. Each value keeps only its low 8 bits, so 300 is sent as 44.
   */
  public static byte[] build(int deviceType, int type, int subType, int... values)
  {
    byte[] frame = new byte[6 + values.length];
    frame[0] = BluetoothDeviceCommandProtocol.COMMAND_HEADER;
    frame[1] = ((byte)frame.length);
    frame[2] = ((byte)deviceType);
    frame[3] = ((byte)type);
    frame[4] = ((byte)subType);
    if ((values != null) && (values.length > 0))
    {
      int i = 0;
      while (i < values.length)
      {
        frame[(i + 5)] = ((byte)values[i]);
        i += 1;
      }
    }
    frame[frame.length - 1] = BluetoothDeviceCommandProtocol.COMMAND_TAIL;
    return frame;
  }
  
  /**
   * Only the envelope is checked: at least 6 bytes, header first, tail last, and frame[1] equal to
   * the real length. The bytes in between are not inspected, so [13, 6, 1, 2, 1, 14] passes, but
   * the same bytes with frame[1] = 7 fail.
   */
  public static boolean isCommandValid(byte[] frame)
  {
    boolean valid = false;
    if (frame != null)
    {
      if (frame.length >= BluetoothDeviceCommandProtocol.COMMAND_LENGTH_MINIMUM)
      {
        if (frame[0] == BluetoothDeviceCommandProtocol.COMMAND_HEADER)
        {
          if (frame[(frame.length - 1)] == BluetoothDeviceCommandProtocol.COMMAND_TAIL)
          {
            if (frame[1] == frame.length) {
              valid = true;
            }
          }
        }
      }
    }
    return valid;
  }
  
  /**
   * True only when every entry equals the int value of some field declared on
   * BluetoothDeviceCommandProtocol$DeviceType; null or empty input is false.
   */
  public static boolean isValidDeviceType(int[] deviceTypes)
  {
    if ((deviceTypes == null) || (deviceTypes.length <= 0)) {
      return false;
    }
    boolean[] matched = new boolean[deviceTypes.length];
    int i = 0;
    while (i < deviceTypes.length)
    {
      // getInt reads each declared static field, and for static fields it ignores its object
      // argument.
      Field[] fields = BluetoothDeviceCommandProtocol$DeviceType.class.getDeclaredFields();
      if ((fields != null) && (fields.length > 0))
      {
        int k = 0;
        while (k < fields.length)
        {
          try
          {
            // A match with any field marks that entry. For example, 255 matches ALL, while 10
            // matches none and makes the whole result false.
            if (deviceTypes[i] == fields[k].getInt(BluetoothDeviceCommandProtocol$DeviceType.class)) {
              matched[i] = true;
            }
          }
          catch (IllegalAccessException e)
          {
            e.printStackTrace();
          }
          catch (IllegalArgumentException e)
          {
            e.printStackTrace();
          }
          k += 1;
        }
      }
      i += 1;
    }
    // One unmatched entry is enough to make the result false.
    boolean allMatched = true;
    i = 0;
    while (i < matched.length)
    {
      if (!matched[i]) {
        allMatched = false;
      }
      i += 1;
    }
    return allMatched;
  }
  
  /**
   * The frame goes out as a custom command under COMMAND_KEY_SEND with both int arguments 0 and is
   * then logged. Without a manager the frame is dropped and nothing is logged.
   */
  public static void send(byte[] frame)
  {
    if (sBluzManager != null)
    {
      sBluzManager.sendCustomCommand(BluetoothDeviceCommandProtocol.COMMAND_KEY_SEND, 0, 0, frame);
      DeviceLog.log("APP sends command to Device", frame);
    }
  }
  
  public static void setBluzManager(BluzManager manager)
  {
    sBluzManager = manager;
  }
}
