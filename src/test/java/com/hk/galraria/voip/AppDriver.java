/*
 * Starts the app the way a user would, on Robolectric's shadows. newProcess clears per-process
 * static state and reruns Application.onCreate. pairTransmitter enables Bluetooth and bonds one
 * device, and start builds MainActivity. A test calls them in that order, pairing before start
 * when the app should find the transmitter at launch. await and settle advance the looper's clock
 * 100 ms per round and sleep 10 ms of real time, so the link's threads get to run as well.
 */
package com.hk.galraria.voip;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.actions.ibluz.device.Transmitter;
import com.jalretix.bluetooth.callbacks.FmRadioManager;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;

import com.jalretix.playback.track.CategoryAlbumFragment;
import com.jalretix.ui.navi.NaviAppHelper;
import com.ximalaya.ting.android.download.DownloadManager;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Starts the app as a user does, with a transmitter paired and in range. */
public class AppDriver {
    public static final String ADDRESS = "00:11:22:33:44:55";

    /**
     * Sets a static field to null by reflection; the field must be static, since null is passed as
     * the owner.
     */
    private static void clear(Class<?> owner, String field) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** A new process: what the app keeps once per process starts afresh, then the process starts. */
    public static void newProcess() throws Exception {
        // Nulling these singletons makes the next access build fresh ones. onCreate then runs
        // again as in a new process.
        clear(BluetoothDeviceManager.class, "sBluetoothDeviceManager");
        clear(DownloadManager.class, "instance");
        clear(Class.forName("com.jalretix.music.ui.WebMusicPanel"), "hotTracks");
        clear(CategoryAlbumFragment.class, "albums");
        clear(NaviAppHelper.class, "instance");
        XmPlayerManager.release();
        FmRadioManager.setConnected(false);
        FmRadioManager.setVoltage(0);
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** Bluetooth on, the transmitter paired and in range. */
    public static Transmitter pairTransmitter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The bonded set holds only this one device.
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        return Transmitter.install(ADDRESS);
    }

    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass, on the app's clock and for the link's threads, until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 600 rounds, that is 60 s on the app's clock and at least 6 s of real time,
        // before the assertion fails.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("condition not met", condition.getAsBoolean());
    }

    /** Waits a while for something that must not happen. */
    public static void settle() throws InterruptedException {
        // Always runs 30 rounds, 3 s on the app's clock, and checks nothing; the caller asserts
        // afterwards that nothing happened.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }
}
