package com.zenvaria.lib.bluetooth.commands;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastManager$1
  extends Handler
{
  public void handleMessage(Message paramMessage)
  {
    // Checked before every toast, so stop() ends the chain at the next tick.
    if ((ToastManager.mInterval == 0L) || (!ToastManager.sContinue)) {
      return;
    }
    // Duration 1 is Toast.LENGTH_LONG; a null text shows as empty.
    Toast.makeText(ToastManager.sContext, ToastManager.sContent != null ? ToastManager.sContent : "", 1).show();
    ToastManager.sHandler.sendMessageDelayed(Message.obtain(), ToastManager.mInterval);
  }
}
