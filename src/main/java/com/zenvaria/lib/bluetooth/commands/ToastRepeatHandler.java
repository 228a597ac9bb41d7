/*
 * Repeats a long toast at a fixed interval: each message shows the text from ToastManager's static
 * fields, then posts an empty message to ToastManager.sHandler after mInterval milliseconds.
 */
package com.zenvaria.lib.bluetooth.commands;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastRepeatHandler
  extends Handler
{
  public void handleMessage(Message msg)
  {
    // Checked before every toast, so stop() ends the chain at the next tick.
    if ((ToastManager.mInterval == 0L) || (!ToastManager.sContinue)) {
      return;
    }
    // A null text shows as empty.
    Toast.makeText(ToastManager.sContext, ToastManager.sContent != null ? ToastManager.sContent : "", Toast.LENGTH_LONG).show();
    // Message.obtain() carries no data; every message is handled the same way.
    ToastManager.sHandler.sendMessageDelayed(Message.obtain(), ToastManager.mInterval);
  }
}
