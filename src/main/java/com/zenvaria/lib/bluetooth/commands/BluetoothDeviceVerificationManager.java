/*
 * Runs the verification handshake. build() draws a random key and its paired value into static
 * fields. verificate then sends the key, a version inquiry and an off-line alarm inquiry, with 50
 * ms sleeps between them. build() must run before the key is sent, or the default 0 goes out.
 * Every frame goes through BluetoothDeviceCommandManager.send.
 */
package com.zenvaria.lib.bluetooth.commands;

import android.annotation.SuppressLint;
import android.content.Context;

import com.app.common.util.log.DeviceLog;

import java.util.HashMap;
import java.util.Map;

public final class BluetoothDeviceVerificationManager
{
  public static byte sVerificationKey = 0;
  public static byte sVerificationValue = 0;
  
  @SuppressLint({"UseSparseArrays"})
  public static Map<Byte, Byte> build()
  {
    Map<Byte, Byte> verification;
    // b is 0..63, so the key is 64..127, and the value is b XORed with the key shifted right by
    // one. For example, b = 5 gives key 69 and value 5 ^ 34 = 39.
    byte b = (byte)(BluetoothDeviceCommandProtocol.VALUE_RANDOM_VERIFICATION * Math.random());
    sVerificationKey = (byte)(b + BluetoothDeviceCommandProtocol.VALUE_RANDOM_VERIFICATION);
    sVerificationValue = (byte)(b ^ (byte)(sVerificationKey >> 1));
    verification = new HashMap<>();
    verification.put(sVerificationKey, sVerificationValue);
    return verification;
  }
  
  private static void sleepMoment()
  {
    try
    {
      // An interrupt only prints the stack trace, and the pause then ends early.
      Thread.sleep(50L);
      return;
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * deviceTypes needs at least one entry. Order: verification frame, version inquiry [13, 9,
   * type, 2, 1, 0, 0, 0, 14], then off-line alarm inquiry [13, 7, 255, 2, 1, 0, 14].
   */
  public static void verificate(Context context, int[] deviceTypes)
  {
    verificateDeviceType(context, deviceTypes);
    sleepMoment();
    // Each frame is built a second time only to log it, and only deviceTypes[0] is used.
    BluetoothDeviceCommandManager.send(BluetoothDeviceCommandManager.build(deviceTypes[0], BluetoothDeviceCommandProtocol$Type.INQUIRY, 1, 0, 0, 0));
    DeviceLog.log("APP sends command to Device", "get version which format is *.*.*:", BluetoothDeviceCommandManager.build(deviceTypes[0], BluetoothDeviceCommandProtocol$Type.INQUIRY, 1, 0, 0, 0));
    sleepMoment();
    BluetoothDeviceCommandManager.send(BluetoothDeviceCommandManager.build(BluetoothDeviceCommandProtocol$DeviceType.ALL, BluetoothDeviceCommandProtocol$Type.INQUIRY, BluetoothDeviceCommandProtocol$Type$Inquiry.SUPPORT_OFF_LINE_ALARM, 0));
    DeviceLog.log("APP sends command to Device", "inquiry support off-line alarm or not:", BluetoothDeviceCommandManager.build(BluetoothDeviceCommandProtocol$DeviceType.ALL, BluetoothDeviceCommandProtocol$Type.INQUIRY, BluetoothDeviceCommandProtocol$Type$Inquiry.SUPPORT_OFF_LINE_ALARM, 0));
  }
  
  public static void verificateDeviceType(Context context, int[] deviceTypes)
  {
    // Sends [13, 7, deviceTypes[0], 1, 1, key, 14]. The key goes out, not its paired value.
    BluetoothDeviceCommandManager.send(BluetoothDeviceCommandManager.build(deviceTypes[0], BluetoothDeviceCommandProtocol$Type.VERIFICATION, 1, sVerificationKey));
    DeviceLog.log("APP sends command to Device", "verificate:", BluetoothDeviceCommandManager.build(deviceTypes[0], BluetoothDeviceCommandProtocol$Type.VERIFICATION, 1, sVerificationKey));
  }
}
