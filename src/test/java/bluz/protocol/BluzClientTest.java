/*
 * Runs BluzClient against a FakeLink and checks frame layout, the key rule, outgoing commands, how
 * incoming answers are routed to listeners, and segmented sending with acknowledgements. Each test
 * gets a fresh link and client. Frames the client writes are checked by polling link.frames()
 * through await. await also idles the Robolectric main looper, because most listener callbacks are
 * posted there while the client's reader thread runs on its own.
 */
package bluz.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import util.OtaPacketBuilder;

@RunWith(RobolectricTestRunner.class)
public class BluzClientTest {
    private FakeLink link;
    private BluzClient client;

    @Before
    public void setUp() {
        link = new FakeLink();
        client = new BluzClient(link);
    }

    @After
    public void tearDown() {
        link.close();
    }

    /**
     * Up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 s of wall time.
     * Callbacks posted to the main looper run only inside idle(), so a test that waits on a
     * listener must wait through this.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("condition not met in 5 s", condition.getAsBoolean());
    }

    @Test
    public void packetHasKeyedHeaderAndPadding() {
        // Five payload bytes follow a 16-byte header and are padded to 8, giving 24. The header
        // holds the sync bytes at 0–1, the key big-endian at 4–5, the length 24 at byte 6 and arg1
        // 7 low byte first at 8–11. The padding zeros sit at 21–23.
        byte[] frame = CommandPacket.buildPacket(0x5102, 7, 0, new byte[]{1, 2, 3, 4, 5});
        assertEquals(24, frame.length);
        assertArrayEquals(new byte[]{1, (byte) 0xFE, 0, 0, 0x51, 0x02, 24, 0, 7, 0, 0, 0}, java.util.Arrays.copyOf(frame, 12));
        assertArrayEquals(new byte[]{0, 0, 0}, java.util.Arrays.copyOfRange(frame, 21, 24));
    }

    @Test
    public void keyRuleSendsQueriesAndCommandsAndAcceptsOnlyAnswers() {
        // 129 is 0x81, so the query key is 0x5181 and the answer key is 0x4181. Only the answer
        // passes isValidKey.
        assertEquals(0x5181, OtaPacketBuilder.commandCode(3, 129));
        assertEquals(0x5370, OtaPacketBuilder.commandCode(4, 112));
        assertEquals(0x4181, OtaPacketBuilder.commandCode(5, 129));
        assertTrue(OtaPacketBuilder.isValidKey((short) 0x4181));
        assertTrue(!OtaPacketBuilder.isValidKey((short) 0x5181));
    }

    @Test
    public void commandsGoOutAsKeyedFrames() throws InterruptedException {
        client.sendKeyCode(0);
        client.setVolume(7);
        await(() -> link.frames().size() == 2);
        // The key code goes out under key 0x500A. The volume level travels as arg1, the int at
        // offset 8.
        assertEquals(0x500A, FakeLink.keyOf(link.frames().get(0)));
        byte[] volume = link.frames().get(1);
        assertEquals(0x5321, FakeLink.keyOf(volume));
        assertEquals(7, ByteUtil.readInt(volume, 8));
    }

    @Test
    public void typedAnswerReachesOneShotListenerAfterSegmentAck() throws InterruptedException {
        List<List<TrackInfo>> answers = new ArrayList<>();
        client.setInfoListener(answers::add);
        // Setting the info listener alone sends the 0x5131 query.
        await(() -> !link.frames().isEmpty());
        assertEquals(0x5131, FakeLink.keyOf(link.frames().get(0)));

        // With arg1 2 the listener receives two entries; the test expects the second entry's type
        // from byte 64 and its index from byte 67.
        byte[] payload = new byte[128];
        payload[64] = 9;
        payload[67] = 2;
        // The 0x5200 segment acknowledgement of the query is fed before its 0x4131 answer.
        link.feed(0x5200, 0, 0, null);
        link.feed(0x4131, 2, 0, payload);
        await(() -> answers.size() == 1);
        assertEquals(2, answers.get(0).size());
        assertEquals(9, answers.get(0).get(1).type);
        assertEquals(2, answers.get(0).get(1).index);

        // A second identical answer must not reach the listener again. The 0x4181 fed after it,
        // awaited on the custom listener, shows the reader has passed the repeat, so the final
        // count of 1 proves the listener was one-shot.
        link.feed(0x4131, 2, 0, payload);
        List<Integer> passed = new ArrayList<>();
        client.setCustomInfoListener((key, a1, a2, data) -> passed.add(key));
        link.feed(0x4181, 0, 0, null);
        await(() -> passed.contains(0x4181));
        assertEquals(1, answers.size());
    }

    @Test
    public void otherAnswersPassThroughToCustomAndOtaListeners() throws InterruptedException {
        List<byte[]> custom = new ArrayList<>();
        List<byte[]> ota = new ArrayList<>();
        client.setCustomInfoListener((key, a1, a2, data) -> custom.add(data));
        client.setOtaListener(ota::add);
        byte[] payload = {1, 2, 3, 4};
        link.feed(0x4181, 3, 4, payload);
        await(() -> ota.size() == 1);
        assertArrayEquals(payload, custom.get(0));
        assertArrayEquals(CommandPacket.buildPacket(0x4181, 3, 4, payload), ota.get(0));
    }

    @Test
    public void heartbeatWithoutPayloadAndFeatureAnswerOnReaderThread() throws InterruptedException {
        List<MessageHeader> beats = new ArrayList<>();
        client.setHeartbeatListener((header, response, ext, sys, status, result) -> {
            assertNull(response);
            beats.add(header);
        });
        List<Integer> features = new ArrayList<>();
        client.setFeatureListener((key, a1, a2, data) -> features.add(a1));
        // The 0x4100 heartbeat carries no payload, and the listener gets a null response. The
        // 0x4102 feature answer carries arg1 5, which also ends up in featureFlags.
        link.feed(0x4100, 0, 0, null);
        link.feed(0x4102, 5, 0, null);
        // the feature answer is handled on the reader thread, without the main looper
        for (int i = 0; i < 200 && features.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(List.of(5), features);
        await(() -> beats.size() == 1);
        assertNotNull(beats.get(0));
        assertEquals(5, client.featureFlags);
    }

    /**
     * Turns on flow control, sends one raw 0x5312 packet, and for each expected segment waits
     * until that many frames exist before feeding one 0x5200 acknowledgement. The final 1.2 s
     * sleep lets any surplus frame appear, so the size assertions also catch extra writes.
     */
    private List<byte[]> segmentedSend(byte[] data, int acks) throws InterruptedException {
        client.setFlowControl(true);
        client.sendRawPacket(0x5312, 0, 0, data);
        for (int i = 1; i <= acks; i++) {
            final int sent = i;
            await(() -> link.frames().size() >= sent);
            link.feed(0x5200, 0, 0, null);
        }
        Thread.sleep(1200);
        return link.frames();
    }

    @Test
    public void largePayloadGoesInAcknowledgedSegments() throws InterruptedException {
        // 1000 bytes go as 600 and 400: 600 + 16 = 616 and 400 + 16 = 416. Byte 2 is 20 on the
        // first segment and 28 on the last.
        List<byte[]> frames = segmentedSend(new byte[1000], 2);
        assertEquals(2, frames.size());
        assertEquals(616, frames.get(0).length);
        assertEquals(20, frames.get(0)[2]);
        assertEquals(416, frames.get(1).length);
        assertEquals(28, frames.get(1)[2]);
    }

    @Test
    public void paddedLastSegmentEndsTheTransfer() throws InterruptedException {
        // 1001 bytes split into 600 and 401, and 401 is padded to 404, giving 404 + 16 = 420. A
        // following key code still goes out, so the padded last segment closed the transfer.
        List<byte[]> frames = segmentedSend(new byte[1001], 2);
        assertEquals(2, frames.size());
        assertEquals(420, frames.get(1).length);
        client.sendKeyCode(0);
        await(() -> link.frames().size() == 3);
    }

    @Test
    public void segmentWithoutDataIsOneHeader() throws InterruptedException {
        // Null data still yields one bare 16-byte header, with byte 2 at zero.
        List<byte[]> frames = segmentedSend(null, 1);
        assertEquals(1, frames.size());
        assertEquals(16, frames.get(0).length);
        assertEquals(0, frames.get(0)[2]);
    }

    @Test
    public void unacknowledgedSegmentIsSentAgain() throws InterruptedException {
        // No acknowledgement is fed, so the second frame must be the first one written again, byte
        // for byte.
        client.setFlowControl(true);
        client.sendRawPacket(0x5312, 0, 0, new byte[1000]);
        await(() -> link.frames().size() >= 2);
        assertArrayEquals(link.frames().get(0), link.frames().get(1));
    }
}
