package com.zenvaria.lib.bluetooth.commands;

import android.annotation.SuppressLint;
import android.content.Context;

import com.app.common.util.log.AlbumAdapter;

import java.util.HashMap;
import java.util.Map;

public final class BluetoothDeviceVerificationManager
{
  public static byte sVerificationKey = 0;
  public static byte sVerificationValue = 0;
  
  /**
   * b is 0 to 63, so the key is 64 to 127 and the value is b XOR (key >> 1); b = 10 gives key 74
   * and value 10 ^ 37 = 47. Each call overwrites both statics.
   */
  @SuppressLint({"UseSparseArrays"})
  public static Map<Byte, Byte> build()
  {
    Map localMap;
    byte b = (byte)(64.0D * Math.random());
    sVerificationKey = (byte)(b + 64);
    sVerificationValue = (byte)(b ^ (byte)(sVerificationKey >> 1));
    localMap = new HashMap();
    localMap.put(Byte.valueOf(sVerificationKey), Byte.valueOf(sVerificationValue));
    return localMap;
  }
  
  /**
   * Keeps 50 ms between frames; an interrupt ends the pause early and is only logged.
   */
  private static void sleepMoment()
  {
    try
    {
      Thread.sleep(50L);
      return;
    }
    catch (InterruptedException localInterruptedException)
    {
      localInterruptedException.printStackTrace();
    }
  }
  
  /**
   * paramArrayOfInt needs at least one entry. Order: verification frame, version inquiry [13, 9,
   * type, 2, 1, 0, 0, 0, 14], then off-line alarm inquiry [13, 7, 255, 2, 1, 0, 14].
   */
  public static void verificate(Context paramContext, int[] paramArrayOfInt)
  {
    verificateDeviceType(paramContext, paramArrayOfInt);
    sleepMoment();
    BluetoothDeviceCommandManager.send(BluetoothDeviceCommandManager.build(paramArrayOfInt[0], 2, 1, 0, 0, 0));
    AlbumAdapter.log("APP sends command to Device", new Object[] { "get version which format is *.*.*:", BluetoothDeviceCommandManager.build(paramArrayOfInt[0], 2, 1, 0, 0, 0) });
    sleepMoment();
    BluetoothDeviceCommandManager.send(BluetoothDeviceCommandManager.build(255, 2, 1, new int[] { 0 }));
    AlbumAdapter.log("APP sends command to Device", new Object[] { "inquiry support off-line alarm or not:", BluetoothDeviceCommandManager.build(255, 2, 1, new int[] { 0 }) });
  }
  
  /**
   * Sends sVerificationKey, which stays 0 until build() has run.
   */
  public static void verificateDeviceType(Context paramContext, int[] paramArrayOfInt)
  {
    BluetoothDeviceCommandManager.send(BluetoothDeviceCommandManager.build(paramArrayOfInt[0], 1, 1, new int[] { sVerificationKey }));
    AlbumAdapter.log("APP sends command to Device", new Object[] { "verificate:", BluetoothDeviceCommandManager.build(paramArrayOfInt[0], 1, 1, new int[] { sVerificationKey }) });
  }
}
