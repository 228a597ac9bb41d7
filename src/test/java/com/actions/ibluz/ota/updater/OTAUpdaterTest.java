/*
 * Drives OTAUpdater by hand. Frames it sends land in sent through the constructor's sink, and
 * device answers are built with CommandPacket and passed to onReceive. keys() drains sent, so each
 * assertion sees only the frames sent since the previous call. Handshake answers (0x4172) carry
 * the state in payload byte 0. Status answers (0x4171) carry the package number, part id and state
 * in bytes 8, 10 and 11. One test instead runs an update through the whole app against the
 * transmitter.
 */
package com.actions.ibluz.ota.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import bluz.protocol.ByteUtil;
import bluz.protocol.CommandPacket;
import bluz.protocol.FakeLink;

import com.hk.galraria.voip.AppDriver;
import com.jalretix.bluetooth.callbacks.FmRadioManager;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;

@RunWith(RobolectricTestRunner.class)
public class OTAUpdaterTest {
    /**
     * Keys of frames the updater sends; the device answers SHAKE_STATUS with 0x4172 and
     * MACHINE_STATE with 0x4171.
     */
    static final int SHAKE = 0x5370, SHAKE_STATUS = 0x5172, MACHINE_STATE = 0x5171, DATA = 0x5371, FINISH = 0x5374;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<byte[]> sent = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private OTAUpdater updater;

    @Before
    public void setUp() {
        updater = new OTAUpdater(RuntimeEnvironment.getApplication(), sent::add);
    }

    /**
     * setLength makes a file of the given size without writing it, so the contents read back as
     * zeros. UpdateBuilderTest uses this too.
     */
    static File file(TemporaryFolder folder, String name, int size) throws Exception {
        File f = folder.newFile(name);
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
        return f;
    }

    private List<Integer> keys() {
        List<Integer> keys = new ArrayList<>();
        for (byte[] frame : sent) {
            keys.add(FakeLink.keyOf(frame));
        }
        sent.clear();
        return keys;
    }

    private void shakeAnswer(int state) {
        byte[] payload = new byte[10];
        payload[0] = (byte) state;
        updater.onReceive(CommandPacket.buildPacket(0x4172, 0, 0, payload));
    }

    private void statusAnswer(int packageNo, int partId, int state) {
        byte[] payload = new byte[12];
        payload[8] = (byte) packageNo;
        payload[10] = (byte) partId;
        payload[11] = (byte) state;
        updater.onReceive(CommandPacket.buildPacket(0x4171, 0, 0, payload));
    }

    private OnUpdateListener listener() {
        return new OnUpdateListener() {
            @Override
            public void onUpdateProgress(int current, int total) {
                events.add("progress " + current + "/" + total);
            }

            @Override
            public void onUpdateComplete() {
                events.add("complete");
            }

            @Override
            public void onUpdateError(int errorCode) {
                events.add("error " + errorCode);
            }
        };
    }

    /**
     * Starts an update of one 1500-byte file for part 0x10. The first frames must be the handshake
     * and its status query.
     */
    private void start() throws Exception {
        Update update = new Update.Builder()
                .addFile((byte) 0x10, file(folder, "alarm1.mp3", 1500).getPath())
                .listener(listener()).build();
        updater.startUpdate(update);
        assertEquals(List.of(SHAKE, SHAKE_STATUS), keys());
    }

    @Test
    public void firmwareUpdateThroughTheAppIsTakenByTheTransmitter() throws Exception {
        // Builds a new process, pairs the transmitter, starts the app, and reads the version once
        // before updating.
        AppDriver.newProcess();
        AppDriver.pairTransmitter();
        AppDriver.start();
        AppDriver.await(FmRadioManager::isConnected);
        OTAUpdater device = BluetoothDeviceManager.getInstance(RuntimeEnvironment.getApplication()).getOTAUpdater();
        List<String> versions = new ArrayList<>();
        device.getFirmWareVersion(versions::add);
        AppDriver.await(() -> versions.size() == 1);

        File image = folder.newFile("firmware.bin");
        byte[] bytes = new byte[1500];
        // Only the first four bytes of the image are set; the version read after the reboot must
        // be those bytes.
        System.arraycopy("V2.1".getBytes(StandardCharsets.US_ASCII), 0, bytes, 0, 4);
        Files.write(image.toPath(), bytes);
        device.startUpdate(new Update.Builder().addFirmware(image.getPath()).listener(listener()).build());
        AppDriver.await(() -> events.contains("complete"));
        // A 1500-byte image gives three packages. distinct() collapses repeated progress reports.
        assertEquals(List.of("progress 0/3", "progress 1/3", "progress 2/3", "complete"),
                events.stream().distinct().collect(Collectors.toList()));

        device.confirmUpdateAndReboot();
        device.getFirmWareVersion(versions::add);
        AppDriver.await(() -> versions.size() == 2);
        assertEquals(List.of("V1.0", "V2.1"), versions);
    }

    @Test
    public void updateRunsPartByPartToCompletion() throws Exception {
        start();
        // State 2 lets the update go on. The repeated state-2 answer adds nothing, so exactly one
        // MACHINE_STATE query goes out.
        shakeAnswer(2);
        shakeAnswer(2);
        assertEquals(List.of(MACHINE_STATE), keys());
        // Package 0 is confirmed (state 1), so the next DATA frame carries 1 in the short at
        // payload offset 2, followed by a MACHINE_STATE query. Package 2 is the last of three, so
        // confirming it brings FINISH. State 2 then completes the update.
        statusAnswer(0, 0x10, 1);
        assertEquals(1, ByteUtil.readShort(sent.get(0), 16 + 2));
        assertEquals(List.of(DATA, MACHINE_STATE), keys());
        statusAnswer(2, 0x10, 1);
        assertEquals(List.of(FINISH, MACHINE_STATE), keys());
        statusAnswer(2, 0x10, 2);
        assertEquals(List.of("progress 0/3", "progress 2/3", "complete"), events);
    }

    @Test
    public void deviceRefusalsAreReportedAsErrorCodes() throws Exception {
        start();
        // Four refusals produce three error events with codes 1, 2 and 4.
        shakeAnswer(3);
        shakeAnswer(4);
        shakeAnswer(5);
        statusAnswer(0, 0x10, 3);
        assertEquals(List.of("error 1", "error 2", "error 4"), events);

        keys();
        // After the errors a new update starts normally, so a refused run leaves the updater able
        // to start over.
        updater.startUpdate(new Update.Builder()
                .addFile((byte) 0x10, file(folder, "alarm2.mp3", 1500).getPath()).listener(listener()).build());
        keys();
        shakeAnswer(2);
        assertEquals(List.of(MACHINE_STATE), keys());
    }

    @Test
    public void rejectedPackageIsResentAndSilenceIsPolledAgain() throws Exception {
        start();
        shakeAnswer(2);
        keys();
        // State 0 on package 1 sends that same package again. Two seconds of looper time with no
        // answer then bring another MACHINE_STATE query.
        statusAnswer(1, 0x10, 0);
        assertEquals(1, ByteUtil.readShort(sent.get(0), 16 + 2));
        assertEquals(List.of(DATA, MACHINE_STATE), keys());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(keys().contains(MACHINE_STATE));
    }

    @Test
    public void suspendedUpdateIgnoresStatusAndShortPayloads() throws Exception {
        start();
        // A one-byte handshake payload is shorter than the ten bytes shakeAnswer builds, and
        // nothing is sent in reply.
        updater.onReceive(CommandPacket.buildPacket(0x4172, 0, 0, new byte[]{2}));
        assertTrue(keys().isEmpty());
        shakeAnswer(2);
        keys();
        // Once suspended, a status answer neither sends a frame nor reports an event.
        updater.suspendUpdate();
        statusAnswer(0, 0x10, 1);
        assertTrue(keys().isEmpty());
        assertTrue(events.isEmpty());
    }
}
