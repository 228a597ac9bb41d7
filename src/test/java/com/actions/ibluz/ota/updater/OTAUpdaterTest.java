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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import bluz.protocol.BluzClient;
import bluz.protocol.ByteUtil;
import bluz.protocol.CommandPacket;
import bluz.protocol.FakeLink;

@RunWith(RobolectricTestRunner.class)
public class OTAUpdaterTest {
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

    private void start() throws Exception {
        Update update = new Update.Builder()
                .addFile((byte) 0x10, file(folder, "alarm1.mp3", 1500).getPath())
                .listener(new OnUpdateListener() {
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
                }).build();
        updater.startUpdate(update);
        assertEquals(List.of(SHAKE, SHAKE_STATUS), keys());
    }

    @Test
    public void firmwareVersionIsReadOverTheClientLink() throws InterruptedException {
        FakeLink link = new FakeLink();
        BluzClient client = new BluzClient(link);
        OTAUpdater linked = new OTAUpdater(RuntimeEnvironment.getApplication(), client::sendBytes);
        client.setOtaListener(linked::onReceive);
        List<String> versions = new ArrayList<>();
        linked.getFirmWareVersion(versions::add);
        link.feed(0x4170, 0, 0, new byte[]{1, 0, 2, 0, '1', '2', '3', '4'});
        for (int i = 0; i < 200 && versions.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        link.close();
        assertEquals(0x5170, FakeLink.keyOf(link.frames().get(0)));
        assertEquals(List.of("1234"), versions);
    }

    @Test
    public void updateRunsPartByPartToCompletion() throws Exception {
        start();
        shakeAnswer(2);
        shakeAnswer(2);
        assertEquals(List.of(MACHINE_STATE), keys());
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
        shakeAnswer(3);
        shakeAnswer(4);
        shakeAnswer(5);
        statusAnswer(0, 0x10, 3);
        assertEquals(List.of("error 1", "error 2", "error 4"), events);
    }

    @Test
    public void rejectedPackageIsResentAndSilenceIsPolledAgain() throws Exception {
        start();
        shakeAnswer(2);
        keys();
        statusAnswer(1, 0x10, 0);
        assertEquals(1, ByteUtil.readShort(sent.get(0), 16 + 2));
        assertEquals(List.of(DATA, MACHINE_STATE), keys());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(keys().contains(MACHINE_STATE));
    }

    @Test
    public void suspendedUpdateIgnoresStatusAndShortPayloads() throws Exception {
        start();
        updater.onReceive(CommandPacket.buildPacket(0x4172, 0, 0, new byte[]{2}));
        assertTrue(keys().isEmpty());
        shakeAnswer(2);
        keys();
        updater.suspendUpdate();
        statusAnswer(0, 0x10, 1);
        assertTrue(keys().isEmpty());
        assertTrue(events.isEmpty());
    }
}
