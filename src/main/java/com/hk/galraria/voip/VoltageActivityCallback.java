/*
 * Drives the voltage polling loop of voltageBaseAcitivty on its handler.
 */
package com.hk.galraria.voip;

import android.os.Handler;
import android.os.Message;

import com.jalretix.bluetooth.callbacks.FmRadioManager;

class VoltageActivityCallback
  implements Handler.Callback
{
  final voltageBaseAcitivty activity;

  VoltageActivityCallback(voltageBaseAcitivty activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean handleMessage(Message message)
  {
    // When Bluetooth is on and the radio manager reports a connection, the voltage is shown and
    // re-polled after 2 s. Otherwise the label is hidden and the next check is in 5 s. Each
    // message queues exactly one successor, so a single chain runs until onDestroy removes it.
    if ((this.activity.isBluetoothEnabled()) && (FmRadioManager.isConnected()))
    {
      this.activity.updateVoltageText(true);
      this.activity.handler.sendEmptyMessageDelayed(0, 2000L);
    }
    else
    {
      this.activity.updateVoltageText(false);
      this.activity.handler.sendEmptyMessageDelayed(0, 5000L);
    }
    return false;
  }
}
