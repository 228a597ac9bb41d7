/*
 * Checks the device library's wire rules without a connection: frame layout and validation, the
 * device-type check, the verification key and value, which FM-sender frames reach the listeners,
 * and how platform Bluetooth state broadcasts are reported. The expected frames and verification
 * formula are the ones the Transmitter class produces and checks.
 */
package com.zenvaria.lib.bluetooth.commands;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import com.hk.galraria.voip.AppDriver;
import com.zenvaria.lib.bluetooth.broadcastreceivers.BluetoothDeviceBluetoothStatusBroadcastReceiver;
import com.zenvaria.lib.bluetooth.extend.devices.BluetoothDeviceFmSenderManager;
import com.zenvaria.lib.bluetooth.extend.devices.BluetoothDeviceFmSenderManager$AlbumStatus;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceCommandTest {

    @Test
    public void framesCarryHeaderLengthAndTail() {
        // The arguments become bytes 2 onward, framed by 13 in front and 14 behind, with the total
        // length in byte 1. Seven arguments therefore give a frame of 7 + 3 = 10 bytes.
        byte[] frame = BluetoothDeviceCommandManager.build(3, 3, 2, 0, 1, 85, -52);
        assertArrayEquals(new byte[]{13, 10, 3, 3, 2, 0, 1, 85, -52, 14}, frame);
        assertTrue(BluetoothDeviceCommandManager.isCommandValid(frame));
        // A length byte that disagrees with the array's length makes the frame invalid.
        frame[1] = 9;
        assertFalse(BluetoothDeviceCommandManager.isCommandValid(frame));
        // Here the length byte 5 matches the array, yet this 5-byte frame must still be rejected.
        assertFalse(BluetoothDeviceCommandManager.isCommandValid(new byte[]{13, 5, 3, 3, 14}));
        // {3, 8} passes, while {3, 42} and an empty array fail.
        assertTrue(BluetoothDeviceCommandManager.isValidDeviceType(new int[]{3, 8}));
        assertFalse(BluetoothDeviceCommandManager.isValidDeviceType(new int[]{3, 42}));
        assertFalse(BluetoothDeviceCommandManager.isValidDeviceType(new int[0]));
    }

    @Test
    public void verificationValueFollowsTheKey() {
        // Each of 100 builds must leave a key from 64 to 127 and the value (key - 64) ^ (key >>
        // 1), cut to a byte. For example, key 64 gives 0 ^ 32 = 32, and key 100 gives 36 ^ 50 =
        // 22.
        for (int i = 0; i < 100; i++) {
            BluetoothDeviceVerificationManager.build();
            int key = BluetoothDeviceVerificationManager.sVerificationKey;
            assertTrue(key >= 64 && key <= 127);
            assertEquals((byte) ((key - 64) ^ (key >> 1)), BluetoothDeviceVerificationManager.sVerificationValue);
        }
    }

    @Test
    public void fmSenderEventsReachTheirListenersOnlyWhenWellFormed() {
        List<String> events = new ArrayList<>();
        BluetoothDeviceFmSenderManager fm = BluetoothDeviceFmSenderManager.getInstance();
        fm.setOnBluetoothDeviceFmSenderStatusChangedListener((on, frequency) -> events.add(on + " " + frequency));
        fm.setOnBluetoothDeviceFmSenderAlbumStatusChangedListener(status -> events.add("album " + status));
        // Payloads start at the group byte. This one is group 2, sub 3, state 1 (on), with the
        // big-endian frequency 0x000155CC = 87500.
        fm.setCommand(new byte[]{2, 3, 1, 0, 1, 85, -52});
        // One byte short, so it must be dropped.
        fm.setCommand(new byte[]{2, 3, 1, 0, 1, 85});
        // State 3 is neither on (1) nor off (2), so it must be dropped.
        fm.setCommand(new byte[]{2, 3, 3, 0, 1, 85, -52});
        // Group 4, sub 1, state 2 (off), frequency 0x0001A5E0 = 108000.
        fm.setCommand(new byte[]{4, 1, 2, 0, 1, -91, -32});
        // Group 4, sub 2, album status 2, which must be reported as NEXT.
        fm.setCommand(new byte[]{4, 2, 2});
        assertEquals(List.of("true 87500", "false 108000", "album " + BluetoothDeviceFmSenderManager$AlbumStatus.NEXT), events);
    }

    @Test
    public void platformBluetoothStatesAreReportedOneToFour() throws Exception {
        AppDriver.newProcess();
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> states = new ArrayList<>();
        BluetoothDeviceManager.getInstance(context).setOnBluetoothDeviceBluetoothStatusListener(states::add);
        BluetoothDeviceBluetoothStatusBroadcastReceiver receiver = new BluetoothDeviceBluetoothStatusBroadcastReceiver();
        // Five broadcasts, the last with 0, which is none of the platform's state constants, must
        // give only three reports: 1, 2 and 3 in that order.
        for (int state : new int[]{BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_TURNING_ON, BluetoothAdapter.STATE_ON,
                BluetoothAdapter.STATE_TURNING_OFF, 0}) {
            receiver.onReceive(context, new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        }
        assertEquals(List.of(1, 2, 3), states);
    }
}
