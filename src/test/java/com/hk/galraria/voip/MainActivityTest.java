/*
 * Robolectric tests of MainActivity's home screen: its state on start, the title-bar voltage
 * readout, back handling, the no-network prompt, a title set before its fragment has a view, and
 * the Bluetooth icon. Each test builds its activity through one ActivityController and start().
 * start() runs setup and then drains the main looper, so posted work has finished before any
 * assertion. FmRadioManager's connection flag and voltage are static and set directly by the
 * tests, so tearDown resets both to keep one test from leaking into the next.
 */
package com.hk.galraria.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.hk.galraria.ztb.R;
import com.jalretix.bluetooth.callbacks.FmRadioManager;
import com.jalretix.ui.main.MainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own controller and a
     * fresh activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    @After
    public void tearDown() {
        FmRadioManager.setConnected(false);
        FmRadioManager.setVoltage(0);
    }

    private MainActivity start() {
        MainActivity activity = controller.setup().get();
        // Runs everything already queued on the main looper, including work posted during onCreate
        // and onResume.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void appStartsToTheHomeScreen() {
        MainActivity activity = start();
        assertTrue(activity.getApplication() instanceof myApplication);
        assertTrue(((myApplication) activity.getApplication()).getPlaylist().isEmpty());
        assertTrue(activity.homeFragment.isVisible());
        assertEquals("未登录", ((TextView) activity.findViewById(R.id.comm_title_middle)).getText().toString());
        for (int id : new int[]{R.id.main_body_icon1, R.id.main_body_icon10, R.id.comm_title_usercenter}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void voltageShowsWhiteInsideTheCarRangesAndRedOutside() {
        // The adapter is enabled and the connection flag is set before start, so the readout is
        // live from the first frame.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        FmRadioManager.setConnected(true);
        MainActivity activity = start();
        TextView voltage = activity.findViewById(R.id.comm_title_voltage);
        // Voltages are in tenths of a volt, so 116 is shown as "11.6V". The white cases are the
        // edges of two accepted ranges, 11.6–14.8 V and 23.2–33.0 V. Each red case sits one tenth
        // outside one of those edges.
        int[][] cases = {{116, Color.WHITE}, {148, Color.WHITE}, {232, Color.WHITE}, {330, Color.WHITE},
                {115, Color.RED}, {149, Color.RED}, {231, Color.RED}, {331, Color.RED}};
        for (int[] c : cases) {
            FmRadioManager.setVoltage(c[0]);
            // Advances two seconds of looper time so that any delayed refresh posted in that
            // window has run before the label is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Splits tenths into volts and a decimal digit: 331 gives 331/10 = 33 and 331%10 = 1,
            // which makes "33.1V".
            assertEquals(String.format("%d.%dV", c[0] / 10, c[0] % 10), voltage.getText().toString());
            assertEquals("at " + c[0], c[1], voltage.getCurrentTextColor());
            assertEquals(View.VISIBLE, voltage.getVisibility());
        }
        // A voltage of zero hides the label instead of showing "0.0V".
        FmRadioManager.setVoltage(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.INVISIBLE, voltage.getVisibility());
    }

    @Test
    public void voltageIsHiddenWhileNotConnected() {
        // Bluetooth is on and a voltage is set, but the connection flag stays false. After five
        // seconds of looper time the label must still be invisible.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        FmRadioManager.setVoltage(126);
        MainActivity activity = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.comm_title_voltage).getVisibility());
    }

    @Test
    public void backLeavesTheAppOnlyFromTheFirstLevelPage() {
        MainActivity activity = start();
        // With main_title1 gone, back must stay inside the app. Once it is visible again, back
        // must finish the activity.
        activity.findViewById(R.id.main_title1).setVisibility(View.GONE);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.main_title1).setVisibility(View.VISIBLE);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void networkPromptShowsWithoutNetworkAndOpensSettings() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how the shadow reports that there is no network at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = start();
        View prompt = activity.findViewById(R.id.netword_prompt);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        prompt.performClick();
        // The click must start an intent with the system settings action, which is read here from
        // the activity's started-intent queue.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void titleSetBeforeTheViewExistsShowsWithIt() {
        MainActivity activity = start();
        // setTitle and setPromptHidden are called before the fragment is attached. The title must
        // still appear once commitNow has synchronously created the view.
        MainFragment second = new MainFragment();
        second.setTitle("已登录", false);
        second.setPromptHidden(false, false);
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, second).commitNow();
        assertEquals("已登录", ((TextView) second.getView().findViewById(R.id.comm_title_middle)).getText().toString());
        assertNotNull(second.getView());
    }

    @Test
    public void bluetoothIconFollowsTheConnection() {
        MainActivity activity = start();
        // Changing the flag alone is not asserted on; refreshStatus is called explicitly before
        // the icon's resource id is checked.
        FmRadioManager.setConnected(true);
        activity.refreshStatus();
        assertEquals(R.drawable.fmlauncher_btpari_icon1,
                shadowOf(((android.widget.ImageView) activity.findViewById(R.id.comm_title_btstate)).getDrawable()).getCreatedFromResId());
    }
}
