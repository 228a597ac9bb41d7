/*
 * Runs a full firmware update against the paired transmitter in a fresh app process. It connects,
 * reads the version, builds an Update from a file or from a generated 2000-byte image, then pumps
 * the main looper until the listener reports a result. The version reads reach the test method
 * only through the versions list, and the listener result only through the outcome field. The
 * reboot is confirmed only after a completed outcome, so the second version read follows a reboot
 * only in that case.
 */
package com.hk.galraria.voip;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.actions.ibluz.ota.updater.OTAUpdater;
import com.actions.ibluz.ota.updater.OnUpdateListener;
import com.actions.ibluz.ota.updater.Update;
import com.jalretix.bluetooth.callbacks.FmRadioManager;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The firmware update: the app started and connected to the stand-in transmitter, its firmware
 * version read through the hub's OTAUpdater, an update built from the file that -Dfirmware=FILE names
 * (or a small one written to target/firmware.bin), sent with its progress printed, and the version read
 * again after the reboot. Run it with the README's firmware command.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareExample {
    /**
     * Every version callback appends here. version() reads the entry at the size it saw before
     * asking, so a second read never returns the first answer.
     */
    private final List<String> versions = new ArrayList<>();
    /**
     * Stays null until the listener reports completion or an error. The wait loop ends on the
     * first non-null value.
     */
    private String outcome;

    @Test
    public void update() throws Exception {
        // The order matters: new process, paired transmitter, started app, then a wait for the
        // connection. The OTAUpdater is fetched only once the device is connected.
        AppDriver.newProcess();
        AppDriver.pairTransmitter();
        AppDriver.start();
        AppDriver.await(FmRadioManager::isConnected);
        OTAUpdater updater = BluetoothDeviceManager.getInstance(RuntimeEnvironment.getApplication()).getOTAUpdater();
        System.out.println("firmware version: " + version(updater));

        // An empty default means no -Dfirmware was given, which selects the generated image.
        String firmware = System.getProperty("firmware", "");
        if (firmware.isEmpty()) {
            File image = new File("target/firmware.bin");
            // The generated image is 2000 zero bytes with the four ASCII bytes of "V1.1" copied to
            // its start.
            byte[] bytes = new byte[2000];
            System.arraycopy("V1.1".getBytes(StandardCharsets.US_ASCII), 0, bytes, 0, 4);
            Files.write(image.toPath(), bytes);
            firmware = image.getPath();
        }
        System.out.println("updating from " + firmware);
        updater.startUpdate(new Update.Builder().addFirmware(firmware).listener(new OnUpdateListener() {
            @Override
            public void onUpdateProgress(int current, int total) {
                // The printed number is current plus one, so a callback with current 0 and total 5
                // prints "package 1 of 5".
                System.out.println("  package " + (current + 1) + " of " + total);
            }

            @Override
            public void onUpdateComplete() {
                outcome = "complete";
            }

            @Override
            public void onUpdateError(int errorCode) {
                outcome = "error " + errorCode;
            }
        }).build());
        // Waits at most 600,000 ms, which is ten minutes. Each pass advances the Robolectric main
        // looper by 10 ms so that posted listener callbacks run. If time runs out, outcome stays
        // null and the line below prints "update: null".
        for (long end = System.currentTimeMillis() + 600_000; outcome == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(1);
        }
        System.out.println("update: " + outcome);
        // An error outcome skips the reboot, so the second version read then goes to the device
        // that was never rebooted.
        if ("complete".equals(outcome)) {
            updater.confirmUpdateAndReboot();
        }
        System.out.println("firmware version: " + version(updater));
    }

    /**
     * Records the list size before asking, waits until the callback has appended past it, then
     * returns that new entry. If the callback never fires, AppDriver.await alone decides how long
     * this blocks.
     */
    private String version(OTAUpdater updater) throws InterruptedException {
        int asked = versions.size();
        updater.getFirmWareVersion(versions::add);
        AppDriver.await(() -> versions.size() > asked);
        return versions.get(asked);
    }
}
