/*
 * Drives the whole app against a Transmitter object and checks what reaches the device and the
 * screen: FM frequencies typed or stepped, keypad rules, rejection of wrong, counterfeit or
 * blocked devices, connecting by search, losing and regaining the link, radio scans and Bluetooth
 * being turned off. Each test starts from a new process and a freshly paired transmitter.
 * Frequencies are in kHz on the transmitter, in 100 kHz units in the app's FmRadioManager, and in
 * MHz on screen.
 */
package com.hk.galraria.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.actions.ibluz.device.Transmitter;
import com.hk.galraria.ztb.R;
import com.jalretix.bluetooth.callbacks.FmRadioManager;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceRadioManager;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceRadioManager$Band;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransmitterConnectionTest {
    /**
     * The device end of the link for the current test, read to see what the app sent.
     */
    private Transmitter transmitter;

    @Before
    public void setUp() throws Exception {
        AppDriver.newProcess();
        transmitter = AppDriver.pairTransmitter();
    }

    /**
     * Clicks in the order given and calls AppDriver.idle() after each click. This way a later key
     * sees the state the earlier ones left, which the keypad test relies on.
     */
    private void click(MainActivity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
            AppDriver.idle();
        }
    }

    @Test
    public void fmFrequencyTypedOnTheKeypadReachesTheTransmitter() throws Exception {
        MainActivity activity = AppDriver.start();
        AppDriver.await(FmRadioManager::isConnected);
        // The Transmitter holds 124 tenths of a volt and reports it right after answering
        // verification, so "12.4V" shows once the device is accepted.
        AppDriver.await(() -> "12.4V".contentEquals(((TextView) activity.findViewById(R.id.comm_title_voltage)).getText()));

        // icon1 brings up the FM keypad. Typing 9, 4, 5 and then btn12 must set the transmitter to
        // 94500 kHz.
        click(activity, R.id.main_body_icon1, R.id.fmset_btn9, R.id.fmset_btn4, R.id.fmset_btn5, R.id.fmset_btn12);
        AppDriver.await(() -> transmitter.getFrequency() == 94500);

        activity.onBackPressed();
        // The app's manager holds the same frequency as 945, in 100 kHz units.
        AppDriver.await(() -> activity.musicController.getFmRadioManager().getFrequency() == 945);
        click(activity, R.id.main_body_icon1);
        // Reopening the FM screen must show the value the device confirmed.
        assertEquals("94.5 MHz", ((TextView) activity.findViewById(R.id.fmlauncher_freqvalue)).getText().toString());
    }

    @Test
    public void keypadEnablesOnlyKeysThatLeadToAValidFrequency() throws Exception {
        MainActivity activity = AppDriver.start();
        click(activity, R.id.main_body_icon1);
        // Indexed by digit, so keys[0] is btn10, the zero key.
        int[] keys = {R.id.fmset_btn10, R.id.fmset_btn1, R.id.fmset_btn2, R.id.fmset_btn3, R.id.fmset_btn4, R.id.fmset_btn5,
                R.id.fmset_btn6, R.id.fmset_btn7, R.id.fmset_btn8, R.id.fmset_btn9};
        StringBuilder enabled = new StringBuilder();
        for (int digit = 0; digit < 10; digit++) {
            if (activity.findViewById(keys[digit]).isEnabled()) {
                enabled.append(digit);
            }
        }
        // Only the digits 1, 8 and 9 can begin a frequency in the 87.5 to 108 MHz band that the
        // stepping test wraps around.
        assertEquals("189", enabled.toString());
        // After 8 and 7, the 4 key would give 87.4, below the band, so it is off. The 5 key would
        // give 87.5, so it is on, and btn12 stays off while "87" is all that is typed.
        click(activity, R.id.fmset_btn8, R.id.fmset_btn7);
        assertFalse(activity.findViewById(R.id.fmset_btn4).isEnabled());
        assertTrue(activity.findViewById(R.id.fmset_btn5).isEnabled());
        assertFalse(activity.findViewById(R.id.fmset_btn12).isEnabled());
    }

    @Test
    public void stepsWrapAroundTheBandAndUseTheShownFrequency() throws Exception {
        MainActivity activity = AppDriver.start();
        AppDriver.await(FmRadioManager::isConnected);
        // The Transmitter starts at 87500 kHz, so stepping down from the bottom of the band wraps
        // to 108000.
        click(activity, R.id.main_body_icon1, R.id.fmlauncher_freq_del);
        AppDriver.await(() -> transmitter.getFrequency() == 108000);
        // Stepping up from the top, 108000, wraps back to 87500.
        click(activity, R.id.fmlauncher_freq_add);
        AppDriver.await(() -> transmitter.getFrequency() == 87500);
        // typed digits that are not confirmed do not count: a step goes from the shown value
        click(activity, R.id.fmset_btn1, R.id.fmset_btn10, R.id.fmset_btn8, R.id.fmset_btn10, R.id.fmlauncher_freq_add);
        // The typed 1, 0, 8, 0 are ignored, and the step goes from the shown 87.5 MHz by 0.1 MHz
        // to 87600 kHz.
        AppDriver.await(() -> transmitter.getFrequency() == 87600);
    }

    @Test
    public void deviceOfAnotherTypeOrFailingVerificationIsNotConnected() throws Exception {
        // The device type goes into byte 2 of every frame the Transmitter replies with. Type 5
        // must keep the app from counting it as connected.
        transmitter.setType(5);
        AppDriver.start();
        AppDriver.settle();
        assertFalse(FmRadioManager.isConnected());

        // Installing again at AppDriver.ADDRESS replaces the entry there, so the next connect to
        // that address reaches this copy. As a counterfeit, it answers the verification key with
        // one more than the right value.
        Transmitter copy = Transmitter.install(AppDriver.ADDRESS);
        copy.setCounterfeit(true);
        AppDriver.settle();
        assertFalse(FmRadioManager.isConnected());
        // The copy must be left without an open link.
        assertFalse(copy.isConnected());
    }

    @Test
    public void deviceTheBindingCheckRejectedIsNotConnectedAgain() throws Exception {
        // Recording the address under this preference key marks it as already rejected by the
        // binding check, before the app starts.
        PrefUtil.putPref(RuntimeEnvironment.getApplication(), "key_bt_uuid_erro", AppDriver.ADDRESS);
        MainActivity activity = AppDriver.start();
        AppDriver.settle();
        assertFalse(FmRadioManager.isConnected());
        assertFalse(activity.canAutoConnect());
    }

    @Test
    public void connectDialogSearchesAndConnectsToTheDeviceFound() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no bonded devices, the app can only find the transmitter by searching.
        shadowOf(adapter).setBondedDevices(java.util.Collections.emptySet());
        MainActivity activity = AppDriver.start();
        // icon5 opens a dialog whose positive button leads to a second dialog. Its positive button
        // must start discovery.
        click(activity, R.id.main_body_icon5);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertTrue(adapter.isDiscovering());
        // Hands the app the address it would get from discovery, as the platform's ACTION_FOUND
        // broadcast.
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice(AppDriver.ADDRESS)));
        AppDriver.await(FmRadioManager::isConnected);
    }

    @Test
    public void transmitterDroppingTheLinkGivesTheTipAndIsConnectedAgainOnceBack() throws Exception {
        MainActivity activity = AppDriver.start();
        AppDriver.await(FmRadioManager::isConnected);
        // Closing from the device side puts -1 into both byte queues. After that, every read the
        // app makes returns -1.
        transmitter.hangUp();
        AppDriver.await(() -> activity.getString(R.string.findcar2_bt_disconnect_tips).equals(ShadowToast.getTextOfLatestToast()));
        // Both sides must report a link again; Transmitter.connect drops any old link before
        // opening the new one.
        AppDriver.await(() -> FmRadioManager.isConnected() && transmitter.isConnected());
    }

    @Test
    public void radioScanThroughTheHubFindsTheStationsOnAirInItsBand() throws Exception {
        // With the default band of 87.5 to 108 MHz, a scan finds only 101700. With the Japan band
        // of 76 to 90 MHz, it finds 76500 and 80000, so the listener sees sizes 1 and then 2.
        transmitter.putStationsOnAir(76500, 80000, 101700);
        MainActivity activity = AppDriver.start();
        AppDriver.await(FmRadioManager::isConnected);
        BluetoothDeviceRadioManager radio = activity.musicController.getFmRadioManager().getBluetoothDeviceManager()
                .getBluetoothDeviceRadioManager();
        List<Integer> found = new ArrayList<>();
        radio.setOnBluetoothDeviceRadioScanFinishedListener(stations -> found.add(stations.size()));
        radio.scan();
        AppDriver.await(() -> found.size() == 1);
        // The scan is only started again once the new band has taken effect, so it cannot run over
        // the old band.
        radio.setBand(BluetoothDeviceRadioManager$Band.JAPAN);
        AppDriver.await(() -> radio.getCurrentBand() == BluetoothDeviceRadioManager$Band.JAPAN);
        radio.scan();
        AppDriver.await(() -> found.size() == 2);
        assertEquals(List.of(1, 2), found);
    }

    @Test
    public void bluetoothTurnedOffDropsTheDeviceWithATip() throws Exception {
        MainActivity activity = AppDriver.start();
        AppDriver.await(FmRadioManager::isConnected);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // The adapter is turned off, and the state change is also broadcast as the platform would.
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        AppDriver.await(() -> !FmRadioManager.isConnected());
        assertEquals(activity.getString(R.string.findcar2_bt_disconnect_tips), ShadowToast.getTextOfLatestToast());
        // The voltage field is hidden, not removed, once the device is gone.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.comm_title_voltage).getVisibility());
        assertFalse(transmitter.isConnected());
    }
}
