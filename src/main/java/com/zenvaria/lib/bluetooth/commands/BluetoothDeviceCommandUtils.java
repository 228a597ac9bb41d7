/*
 * Conversion helpers for command payloads: bytes to hex text, big-endian bytes to and from ints,
 * 4-byte groups to integer lists, 10-byte records to millisecond ranges, and date text to a
 * trimmed epoch string. splitArray cuts a byte array into int groups that
 * convertByteArrayToIntegerList decodes. The methods keep no state of their own.
 */
package com.zenvaria.lib.bluetooth.commands;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class BluetoothDeviceCommandUtils
{
  /**
   * Parses time with pattern and keeps the first 10 digits of the millisecond
   * value, so 1500000000000 gives "1500000000". That equals seconds only for 13-digit values.
   * Returns null when parsing fails.
   */
  public static String Time2LongString(String time, String pattern)
  {
    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
    String seconds = null;
    try
    {
      seconds = String.valueOf(format.parse(time).getTime()).substring(0, 10);
    }
    catch (ParseException e)
    {
      e.printStackTrace();
    }
    return seconds;
  }
  
  /**
   * Each byte becomes two upper-case hex digits with no separator, so {0x0A, -1} gives "0AFF" and
   * an empty array gives an empty string.
   */
  public static String bytes2HexString(byte[] bytes)
  {
    String hex = "";
    int i = 0;
    while (i < bytes.length)
    {
      String digits = Integer.toHexString(bytes[i] & 0xFF);
      String padded = digits;
      if (digits.length() == 1) {
        // Concatenating 0 prepends the character '0' to a single hex digit.
        padded = 0 + digits;
      }
      hex = hex + padded.toUpperCase();
      i += 1;
    }
    return hex;
  }
  
  /**
   * Big-endian with each byte masked to 0..255: {1, 2} gives 258 and four 0xFF bytes give -1.
   */
  public static int convertByteArrayToInt(byte[] bytes)
  {
    int i = 0;
    int length = bytes.length;
    int value = 0;
    while (i < length)
    {
      value += ((bytes[i] & 0xFF) << (length - 1 - i) * 8);
      i += 1;
    }
    return value;
  }
  
  public static List<Integer> convertByteArrayToIntegerList(byte[] bytes)
  {
    // bytes must be non-null, because it is dumped to the debug log before the length check below.
    StringBuffer dump = new StringBuffer();
    int i = 0;
    while (i < bytes.length)
    {
      dump.append(bytes[i] + " ");
      i += 1;
    }
    Log.d("convertByteArrayToIntegerList", dump.toString());
    // Only lengths divisible by 4 are decoded, and any other length returns an empty list. For
    // example, [0,0,0,1, 0,0,1,0] gives [1, 256].
    if ((bytes != null) && (bytes.length % 4 == 0))
    {
      List<Integer> integers = new ArrayList<Integer>();
      Log.d("convertByteArrayToIntegerList", "将长度为 " + bytes.length + "的字节数组，转换成长度为 + " + bytes.length / 4 + "的字节");
      Object[] groups = splitArray(bytes, 4);
      int groupCount = groups.length;
      i = 0;
      while (i < groupCount)
      {
        // splitArray returns int[] groups of sign-extended bytes. Casting each value back to byte
        // restores the original byte for convertByteArrayToInt.
        int[] group = (int[])groups[i];
        if (group != null)
        {
          Log.d("遍历取出其中的数组", "取一个长度 " + group.length);
          byte[] groupBytes = new byte[group.length];
          int k = 0;
          while (k < group.length)
          {
            groupBytes[k] = ((byte)group[k]);
            k += 1;
          }
          Log.d("遍历取出其中的数组", "数组内容为： " + groupBytes[0] + " " + groupBytes[1] + " " + groupBytes[2] + " " + groupBytes[3]);
          Log.d("转换成 int", "" + convertByteArrayToInt(groupBytes));
          integers.add(convertByteArrayToInt(groupBytes));
        }
        i += 1;
      }
      return integers;
    }
    return new ArrayList<Integer>();
  }
  
  public static List<long[]> convertByteArrayToListLongArray(byte[] bytes)
  {
    List<long[]> ranges = new ArrayList<long[]>();
    // Each 10-byte record holds two five-byte times: year offset from 2000, month 1..12, day, hour
    // and minute. Lengths not divisible by 10 return an empty list.
    if ((bytes == null) || (bytes.length % 10 != 0)) {
      return ranges;
    }
    int i = 0;
    while (i < bytes.length)
    {
      long[] range;
      Calendar calendar;
      // Only record starts, at multiples of 10, build a range. The other indexes just advance.
      if (i % 10 == 0)
      {
        range = new long[2];
        calendar = Calendar.getInstance();
        // Calendar months are zero-based, so month byte 1 becomes month 0. set() leaves the
        // seconds and milliseconds of the current time in place, and bytes above 127 read as
        // negative.
        calendar.set(bytes[i] + 2000, bytes[(i + 1)] - 1, bytes[(i + 2)], bytes[(i + 3)], bytes[(i + 4)]);
        range[0] = calendar.getTimeInMillis();
        calendar = Calendar.getInstance();
        calendar.set(bytes[(i + 5)] + 2000, bytes[(i + 6)] - 1, bytes[(i + 7)], bytes[(i + 8)], bytes[(i + 9)]);
        range[1] = calendar.getTimeInMillis();
        ranges.add(range);
      }
      i += 1;
    }
    return ranges;
  }
  
  /**
   * Uses the same two-digit upper-case form as bytes2HexString, so -1 gives "FF" and 5 gives "05".
   */
  public static String convertByteToHex(byte value)
  {
    String digits = Integer.toHexString(value & 0xFF);
    String padded = digits;
    if (digits.length() == 1) {
      padded = 0 + digits;
    }
    return padded.toUpperCase();
  }
  
  public static int convertByteToInt(byte value)
  {
    // Masking reads the byte as unsigned, so -1 becomes 255.
    return value & 0xFF;
  }
  
  public static byte convertIntToByte(int value)
  {
    // Keeps the low 8 bits, so 256 gives 0 and 200 gives -56.
    return (byte)value;
  }
  
  public static byte[] convertIntToByteArray(int value)
  {
    // Big-endian inverse of convertByteArrayToInt for four bytes: 258 gives {0, 0, 1, 2}.
    return new byte[] { (byte)(value >> 24 & 0xFF), (byte)(value >> 16 & 0xFF), (byte)(value >> 8 & 0xFF), (byte)(value & 0xFF) };
  }
  
  /**
   * Appends every later list onto the first, so lists needs at least one entry and the first list
   * must be mutable. It is changed in place: [[1,2],[3]] gives {1,2,3} and leaves the first list
   * as [1,2,3].
   */
  public static int[] convertListIntegersToIntegerArray(List<List<Integer>> lists)
  {
    int i = 0;
    while (i < lists.size())
    {
      if (i != 0) {
        lists.get(0).addAll(lists.get(i));
      }
      i += 1;
    }
    int[] values = new int[lists.get(0).size()];
    i = 0;
    while (i < values.length)
    {
      values[i] = lists.get(0).get(i);
      i += 1;
    }
    return values;
  }
  
  /**
   * Cuts bytes into consecutive groups of size, and the last group may be shorter: 10 bytes with
   * size 4 give groups of 4, 4 and 2. Each group comes back as an int[] of sign-extended bytes,
   * typed as Object.
   */
  private static Object[] splitArray(byte[] bytes, int size)
  {
    int groupCount;
    // Ceiling division gives the group count.
    if (bytes.length % size == 0) {
      groupCount = bytes.length / size;
    } else {
      groupCount = bytes.length / size + 1;
    }
    List<List<Byte>> groups = new ArrayList<List<Byte>>();
    int j = 0;
    while (j < groupCount)
    {
      List<Byte> group = new ArrayList<Byte>();
      int k = j * size;
      int m = 0;
      while ((m < size) && (k < bytes.length))
      {
        group.add(bytes[k]);
        k += 1;
        m += 1;
      }
      groups.add(group);
      j += 1;
    }
    Object[] result = new Object[groups.size()];
    int index = 0;
    while (index < groups.size())
    {
      List<Byte> group = groups.get(index);
      int[] values = new int[group.size()];
      int i = 0;
      while (i < group.size())
      {
        values[i] = group.get(i);
        i += 1;
      }
      result[index] = values;
      index += 1;
    }
    return result;
  }
}
