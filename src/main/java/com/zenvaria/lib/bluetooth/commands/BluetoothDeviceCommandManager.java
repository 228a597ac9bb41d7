package com.zenvaria.lib.bluetooth.commands;

import com.app.common.util.log.AlbumAdapter;
import com.actions.ibluz.manager.BluzManager;

import java.lang.reflect.Field;

public final class BluetoothDeviceCommandManager
{
  private static BluzManager sBluzManager;
  
  // Frame layout: header (13), total length, fields, payload, tail (14)
  public static byte[] build(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, byte[] paramArrayOfByte)
  {
    // Payload must be non-null. Frame size is 9 plus the payload, so 3 payload bytes give [13, 12,
    // f1..f6, p0, p1, p2, 14].
    byte[] arrayOfByte = new byte[9 + paramArrayOfByte.length];
    arrayOfByte[0] = 13;
    // The length byte reads back right only up to 127; longer frames turn negative here and fail
    // isCommandValid.
    arrayOfByte[1] = ((byte)arrayOfByte.length);
    arrayOfByte[2] = ((byte)paramInt1);
    arrayOfByte[3] = ((byte)paramInt2);
    arrayOfByte[4] = ((byte)paramInt3);
    arrayOfByte[5] = ((byte)paramInt4);
    arrayOfByte[6] = ((byte)paramInt5);
    arrayOfByte[7] = ((byte)paramInt6);
    if ((paramArrayOfByte != null) && (paramArrayOfByte.length > 0))
    {
      int i = 0;
      while (i < paramArrayOfByte.length)
      {
        arrayOfByte[(i + 8)] = paramArrayOfByte[i];
        i += 1;
      }
    }
    arrayOfByte[(-1 + arrayOfByte.length)] = 14;
    return arrayOfByte;
  }
  
  /**
   * Same layout with four fields: 7 bytes plus the payload.
   */
  public static byte[] build(int paramInt1, int paramInt2, int paramInt3, int paramInt4, byte[] paramArrayOfByte)
  {
    byte[] arrayOfByte = new byte[7 + paramArrayOfByte.length];
    arrayOfByte[0] = 13;
    arrayOfByte[1] = ((byte)arrayOfByte.length);
    arrayOfByte[2] = ((byte)paramInt1);
    arrayOfByte[3] = ((byte)paramInt2);
    arrayOfByte[4] = ((byte)paramInt3);
    arrayOfByte[5] = ((byte)paramInt4);
    if ((paramArrayOfByte != null) && (paramArrayOfByte.length > 0))
    {
      int i = 0;
      while (i < paramArrayOfByte.length)
      {
        arrayOfByte[(i + 6)] = paramArrayOfByte[i];
        i += 1;
      }
    }
    arrayOfByte[(-1 + arrayOfByte.length)] = 14;
    return arrayOfByte;
  }
  
  /**
   * Same layout with three fields; an empty payload gives the 6-byte minimum frame.
   */
  public static byte[] build(int paramInt1, int paramInt2, int paramInt3, byte[] paramArrayOfByte)
  {
    byte[] arrayOfByte = new byte[6 + paramArrayOfByte.length];
    arrayOfByte[0] = 13;
    arrayOfByte[1] = ((byte)arrayOfByte.length);
    arrayOfByte[2] = ((byte)paramInt1);
    arrayOfByte[3] = ((byte)paramInt2);
    arrayOfByte[4] = ((byte)paramInt3);
    if ((paramArrayOfByte != null) && (paramArrayOfByte.length > 0))
    {
      int i = 0;
      while (i < paramArrayOfByte.length)
      {
        arrayOfByte[(i + 5)] = paramArrayOfByte[i];
        i += 1;
      }
    }
    arrayOfByte[(-1 + arrayOfByte.length)] = 14;
    return arrayOfByte;
  }
  
  /**
   * Each vararg keeps only its low byte, so 300 is sent as 44.
   */
  public static byte[] build(int paramInt1, int paramInt2, int paramInt3, int... paramVarArgs)
  {
    byte[] arrayOfByte = new byte[6 + paramVarArgs.length];
    arrayOfByte[0] = 13;
    arrayOfByte[1] = ((byte)arrayOfByte.length);
    arrayOfByte[2] = ((byte)paramInt1);
    arrayOfByte[3] = ((byte)paramInt2);
    arrayOfByte[4] = ((byte)paramInt3);
    if ((paramVarArgs != null) && (paramVarArgs.length > 0))
    {
      int i = 0;
      while (i < paramVarArgs.length)
      {
        arrayOfByte[(i + 5)] = ((byte)paramVarArgs[i]);
        i += 1;
      }
    }
    arrayOfByte[(-1 + arrayOfByte.length)] = 14;
    return arrayOfByte;
  }
  
  /**
   * Null, fewer than 6 bytes, a wrong header or tail, or a length byte not equal to the array
   * length all return false.
   */
  public static boolean isCommandValid(byte[] paramArrayOfByte)
  {
    boolean bool2 = false;
    boolean bool1 = bool2;
    if (paramArrayOfByte != null)
    {
      bool1 = bool2;
      if (paramArrayOfByte.length >= 6)
      {
        bool1 = bool2;
        if (paramArrayOfByte[0] == 13)
        {
          bool1 = bool2;
          if (paramArrayOfByte[(paramArrayOfByte.length - 1)] == 14)
          {
            bool1 = bool2;
            if (paramArrayOfByte[1] == paramArrayOfByte.length) {
              bool1 = true;
            }
          }
        }
      }
    }
    return bool1;
  }
  
  /**
   * True only when every entry equals the int value of some field declared on
   * BluetoothDeviceCommandProtocol$DeviceType; null or empty input is false.
   */
  public static boolean isValidDeviceType(int[] paramArrayOfInt)
  {
    int j = 0;
    if ((paramArrayOfInt == null) || (paramArrayOfInt.length <= 0)) {
      return false;
    }
    boolean[] arrayOfBoolean = new boolean[paramArrayOfInt.length];
    int i = 0;
    while (i < paramArrayOfInt.length)
    {
      Field[] arrayOfField = BluetoothDeviceCommandProtocol$DeviceType.class.getDeclaredFields();
      if ((arrayOfField != null) && (arrayOfField.length > 0))
      {
        int k = 0;
        while (k < arrayOfField.length)
        {
          try
          {
            // Fields that cannot be read as int throw, are logged and count as no match.
            if (paramArrayOfInt[i] == arrayOfField[k].getInt(BluetoothDeviceCommandProtocol$DeviceType.class)) {
              arrayOfBoolean[i] = true;
            }
          }
          catch (IllegalAccessException localIllegalAccessException)
          {
            localIllegalAccessException.printStackTrace();
          }
          catch (IllegalArgumentException localIllegalArgumentException)
          {
            localIllegalArgumentException.printStackTrace();
          }
          k += 1;
        }
      }
      i += 1;
    }
    boolean bool = true;
    i = j;
    while (i < arrayOfBoolean.length)
    {
      if (!arrayOfBoolean[i]) {
        bool = false;
      }
      i += 1;
    }
    return bool;
  }
  
  /**
   * Does nothing until setBluzManager has given a manager; frames go out under COMMAND_KEY_SEND
   * with both extra arguments 0.
   */
  public static void send(byte[] paramArrayOfByte)
  {
    if (sBluzManager != null)
    {
      sBluzManager.sendCustomCommand(BluetoothDeviceCommandProtocol.COMMAND_KEY_SEND, 0, 0, paramArrayOfByte);
      AlbumAdapter.log("APP sends command to Device", new Object[] { paramArrayOfByte });
    }
  }
  
  public static void setBluzManager(BluzManager paramBluzManager)
  {
    sBluzManager = paramBluzManager;
  }
}
