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
  static Handler sHandler = new ToastRepeatHandler();
  
  /**
   * First toast comes after 1 s, then repeats every interval ms until stop(); an interval of 0
   * shows nothing.
   */
  public static void show(Context context, String content, int interval)
  {
    sContext = context;
    sContent = content;
    mInterval = interval;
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
