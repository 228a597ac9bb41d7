package com.zenvaria.lib.bluetooth.commands;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class ToastManager
{
  public static boolean sContinue = true;
  static String sContent = null;
  static Context sContext = null;
  static long mInterval = 0L;
  static Handler sHandler = new ToastManager$1();
  
  /**
   * First toast comes after 1 s, then repeats every paramInt ms until stop(); an interval of 0
   * shows nothing.
   */
  public static void show(Context paramContext, String paramString, int paramInt)
  {
    sContext = paramContext;
    sContent = paramString;
    mInterval = paramInt;
    sContinue = true;
    sHandler.removeCallbacksAndMessages(null);
    sHandler.sendMessageDelayed(Message.obtain(), 1000L);
  }
  
  /**
   * A pending message still runs but returns without showing once these are cleared.
   */
  public static void stop()
  {
    sContent = null;
    mInterval = 0L;
    sContinue = false;
  }
}
