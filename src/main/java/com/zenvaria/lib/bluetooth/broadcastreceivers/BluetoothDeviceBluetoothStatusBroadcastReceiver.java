package com.zenvaria.lib.bluetooth.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager$OnBluetoothDeviceBluetoothStatusChangedListener;

public class BluetoothDeviceBluetoothStatusBroadcastReceiver
  extends BroadcastReceiver
{
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    BluetoothDeviceManager localBluetoothDeviceManager = BluetoothDeviceManager.getInstance(paramContext);
    BluetoothDeviceManager$OnBluetoothDeviceBluetoothStatusChangedListener localOnBluetoothDeviceBluetoothStatusChangedListener = localBluetoothDeviceManager.getOnBluetoothDeviceBluetoothStatusListener();
    // With no listener registered the broadcast is dropped.
    if (localOnBluetoothDeviceBluetoothStatusChangedListener == null) {
      return;
    }
    // The platform's STATE_OFF..STATE_TURNING_OFF (10..13) are reported as 1..4. A missing state
    // extra reads as 0 and falls to default, so nothing is reported.
    switch (paramIntent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0) - 9)
    {
    default: 
      return;
    case 1: 
      localOnBluetoothDeviceBluetoothStatusChangedListener.onBluetoothDeviceBluetoothStatusChanged(1);
      return;
    case 2: 
      localOnBluetoothDeviceBluetoothStatusChangedListener.onBluetoothDeviceBluetoothStatusChanged(2);
      return;
    case 3: 
      localOnBluetoothDeviceBluetoothStatusChangedListener.onBluetoothDeviceBluetoothStatusChanged(3);
      return;
    // State 4 is forwarded only while the manager's operation notice flag is set; states 1 to 3
    // always are.
    case 4: 
      if (localBluetoothDeviceManager.isBluetoothOperationNotice()) {
        localOnBluetoothDeviceBluetoothStatusChangedListener.onBluetoothDeviceBluetoothStatusChanged(4);
      }
      return;
    }
  }
}
