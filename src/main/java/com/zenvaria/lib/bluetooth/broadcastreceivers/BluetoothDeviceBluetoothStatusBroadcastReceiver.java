/*
 * Relays Bluetooth adapter state-change broadcasts to the status listener held by the
 * BluetoothDeviceManager singleton. The platform state is renumbered before it is passed on.
 */
package com.zenvaria.lib.bluetooth.broadcastreceivers;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager$OnBluetoothDeviceBluetoothStatusChangedListener;

public class BluetoothDeviceBluetoothStatusBroadcastReceiver
  extends BroadcastReceiver
{
  public void onReceive(Context context, Intent intent)
  {
    BluetoothDeviceManager manager = BluetoothDeviceManager.getInstance(context);
    BluetoothDeviceManager$OnBluetoothDeviceBluetoothStatusChangedListener listener = manager.getOnBluetoothDeviceBluetoothStatusListener();
    // With no registered listener the broadcast is dropped before the state extra is even read.
    if (listener == null) {
      return;
    }
    // The platform's STATE_OFF..STATE_TURNING_OFF (10..13) are reported as 1..4. A missing state
    // extra reads as 0 and falls to default, so nothing is reported.
    switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) - 9)
    {
    default: 
      return;
    case 1: 
      listener.onBluetoothDeviceBluetoothStatusChanged(1);
      return;
    case 2: 
      listener.onBluetoothDeviceBluetoothStatusChanged(2);
      return;
    case 3: 
      listener.onBluetoothDeviceBluetoothStatusChanged(3);
      return;
    // The turning-off state is reported only while the manager's operation-notice flag is set. The
    // other three states are forwarded whenever a listener exists.
    case 4: 
      if (manager.isBluetoothOperationNotice()) {
        listener.onBluetoothDeviceBluetoothStatusChanged(4);
      }
      return;
    }
  }
}
