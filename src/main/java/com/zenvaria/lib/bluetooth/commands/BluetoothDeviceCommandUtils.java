package com.zenvaria.lib.bluetooth.commands;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public final class BluetoothDeviceCommandUtils
{
  /**
   * Parses paramString1 with pattern paramString2 and keeps the first 10 digits of the millisecond
   * value, so 1500000000000 gives "1500000000". That equals seconds only for 13-digit values.
   * Returns null when parsing fails.
   */
  public static String Time2LongString(String paramString1, String paramString2)
  {
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(paramString2, Locale.CHINA);
    String str = null;
    try
    {
      str = String.valueOf(localSimpleDateFormat.parse(paramString1).getTime()).substring(0, 10);
    }
    catch (ParseException localParseException)
    {
      localParseException.printStackTrace();
    }
    return str;
  }
  
  /**
   * Two uppercase hex digits per byte, e.g. {0x0D, -1} gives "0DFF"; an empty array gives "".
   */
  public static String bytes2HexString(byte[] paramArrayOfByte)
  {
    String str = "";
    int i = 0;
    while (i < paramArrayOfByte.length)
    {
      // Masking stops sign extension: byte -1 gives "ff", not "ffffffff".
      String str2 = Integer.toHexString(paramArrayOfByte[i] & 0xFF);
      String str1 = str2;
      if (str2.length() == 1) {
        str1 = 0 + str2;
      }
      str = str + str1.toUpperCase();
      i += 1;
    }
    return str;
  }
  
  /**
   * Big-endian: {1, 2} gives 258 and an empty array gives 0. More than 4 bytes do not fit, since
   * Java takes shift counts modulo 32.
   */
  public static int convertByteArrayToInt(byte[] paramArrayOfByte)
  {
    int i = 0;
    int k = paramArrayOfByte.length;
    int j = 0;
    while (i < k)
    {
      j += ((paramArrayOfByte[i] & 0xFF) << (k - 1 - i) * 8);
      i += 1;
    }
    return j;
  }
  
  /**
   * Input must be non-null, as it is logged before the null check. A length that is not a multiple
   * of 4 returns an empty list; otherwise each 4-byte group becomes one big-endian int, e.g. {0,
   * 0, 1, 0} gives 256.
   */
  public static List<Integer> convertByteArrayToIntegerList(byte[] paramArrayOfByte)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    int i = 0;
    while (i < paramArrayOfByte.length)
    {
      localStringBuffer.append(paramArrayOfByte[i] + " ");
      i += 1;
    }
    Log.d("convertByteArrayToIntegerList", localStringBuffer.toString());
    if ((paramArrayOfByte != null) && (paramArrayOfByte.length % 4 == 0))
    {
      List<Integer> localList = new ArrayList<Integer>();
      Log.d("convertByteArrayToIntegerList", "将长度为 " + paramArrayOfByte.length + "的字节数组，转换成长度为 + " + paramArrayOfByte.length / 4 + "的字节");
      Object[] arrayOfObject = splitArray(paramArrayOfByte, 4);
      int j = arrayOfObject.length;
      i = 0;
      while (i < j)
      {
        // splitArray yields int[] groups holding signed byte values, narrowed back to bytes here.
        int[] arrayOfInt = (int[])arrayOfObject[i];
        if (arrayOfInt != null)
        {
          Log.d("遍历取出其中的数组", "取一个长度 " + arrayOfInt.length);
          byte[] arrayOfByte = new byte[arrayOfInt.length];
          int k = 0;
          while (k < arrayOfInt.length)
          {
            arrayOfByte[k] = ((byte)arrayOfInt[k]);
            k += 1;
          }
          Log.d("遍历取出其中的数组", "数组内容为： " + arrayOfByte[0] + " " + arrayOfByte[1] + " " + arrayOfByte[2] + " " + arrayOfByte[3]);
          Log.d("转换成 int", "" + convertByteArrayToInt(arrayOfByte));
          localList.add(Integer.valueOf(convertByteArrayToInt(arrayOfByte)));
        }
        i += 1;
      }
      return localList;
    }
    return new ArrayList<Integer>();
  }
  
  /**
   * Each 10-byte record holds a start and an end time as year offset from 2000, 1-based month,
   * day, hour and minute. Null input or a length not a multiple of 10 returns an empty list.
   */
  public static List<long[]> convertByteArrayToListLongArray(byte[] paramArrayOfByte)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramArrayOfByte == null) || (paramArrayOfByte.length % 10 != 0)) {
      return localArrayList;
    }
    int i = 0;
    while (i < paramArrayOfByte.length)
    {
      long[] arrayOfLong;
      Calendar localCalendar;
      if (i % 10 == 0)
      {
        arrayOfLong = new long[2];
        // Calendar months start at 0, hence the minus one; seconds and milliseconds keep the
        // current time's values because the calendar is not cleared.
        localCalendar = Calendar.getInstance();
        localCalendar.set(paramArrayOfByte[i] + 2000, paramArrayOfByte[(i + 1)] - 1, paramArrayOfByte[(i + 2)], paramArrayOfByte[(i + 3)], paramArrayOfByte[(i + 4)]);
        arrayOfLong[0] = localCalendar.getTimeInMillis();
        localCalendar = Calendar.getInstance();
        localCalendar.set(paramArrayOfByte[(i + 5)] + 2000, paramArrayOfByte[(i + 6)] - 1, paramArrayOfByte[(i + 7)], paramArrayOfByte[(i + 8)], paramArrayOfByte[(i + 9)]);
        arrayOfLong[1] = localCalendar.getTimeInMillis();
        localArrayList.add(arrayOfLong);
      }
      for (;;)
      {
        i += 1;
        break;
      }
    }
    return localArrayList;
  }
  
  public static String convertByteToHex(byte paramByte)
  {
    String str1 = Integer.toHexString(paramByte & 0xFF);
    String str2 = str1;
    if (str1.length() == 1) {
      str2 = 0 + str1;
    }
    return str2.toUpperCase();
  }
  
  /**
   * Reads the byte as unsigned: -1 gives 255.
   */
  public static int convertByteToInt(byte paramByte)
  {
    return paramByte & 0xFF;
  }
  
  public static byte convertIntToByte(int paramInt)
  {
    return (byte)paramInt;
  }
  
  /**
   * Big-endian, the inverse of convertByteArrayToInt for 4 bytes: 258 gives {0, 0, 1, 2}.
   */
  public static byte[] convertIntToByteArray(int paramInt)
  {
    return new byte[] { (byte)(paramInt >> 24 & 0xFF), (byte)(paramInt >> 16 & 0xFF), (byte)(paramInt >> 8 & 0xFF), (byte)(paramInt & 0xFF) };
  }
  
  /**
   * Appends every later list onto the first one, so the caller's first inner list is changed; an
   * empty outer list throws at get(0).
   */
  public static int[] convertListIntegersToIntegerArray(List<List<Integer>> paramList)
  {
    int i = 0;
    while (i < paramList.size())
    {
      if (i != 0) {
        ((List)paramList.get(0)).addAll((Collection)paramList.get(i));
      }
      i += 1;
    }
    int[] arrayOfInt = new int[((List)paramList.get(0)).size()];
    i = 0;
    while (i < arrayOfInt.length)
    {
      arrayOfInt[i] = ((Integer)((List)paramList.get(0)).get(i)).intValue();
      i += 1;
    }
    return arrayOfInt;
  }
  
  /**
   * Group count rounds up: 10 bytes in groups of 4 give groups of 4, 4 and 2.
   */
  private static Object[] splitArray(byte[] paramArrayOfByte, int paramInt)
  {
    int i;
    if (paramArrayOfByte.length % paramInt == 0) {
      i = paramArrayOfByte.length / paramInt;
    } else {
      i = paramArrayOfByte.length / paramInt + 1;
    }
    ArrayList localArrayList1 = new ArrayList();
    int j = 0;
    while (j < i)
    {
      ArrayList localArrayList2 = new ArrayList();
      int k = j * paramInt;
      int m = 0;
      while ((m < paramInt) && (k < paramArrayOfByte.length))
      {
        localArrayList2.add(Byte.valueOf(paramArrayOfByte[k]));
        k += 1;
        m += 1;
      }
      localArrayList1.add(localArrayList2);
      j += 1;
    }
    Object[] arrayOfObject = new Object[localArrayList1.size()];
    paramInt = 0;
    while (paramInt < localArrayList1.size())
    {
      List localList = (List)localArrayList1.get(paramInt);
      int[] arrayOfInt = new int[localList.size()];
      i = 0;
      while (i < localList.size())
      {
        arrayOfInt[i] = ((Byte)localList.get(i)).intValue();
        i += 1;
      }
      arrayOfObject[paramInt] = arrayOfInt;
      paramInt += 1;
    }
    return arrayOfObject;
  }
}
