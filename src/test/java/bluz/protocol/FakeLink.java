/*
 * Stands in for the device end of the link. feed queues the bytes of a built frame for the
 * client's reader, which blocks in read, and write records every frame the client sends. read
 * polls every 50 ms, so close ends a blocked reader with -1. frames copies the record under the
 * same lock as write.
 */
package bluz.protocol;

import com.actions.ibluz.factory.IBluzIO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The device end of the link in tests: frames fed in, frames written out. */
public class FakeLink implements IBluzIO {
    private final LinkedBlockingQueue<Integer> in = new LinkedBlockingQueue<>();
    public final List<byte[]> written = new ArrayList<>();
    /**
     * Volatile because the test thread sets it while the reader thread loops on it.
     */
    private volatile boolean closed;

    public void feed(int key, int arg1, int arg2, byte[] payload) {
        for (byte b : CommandPacket.buildPacket(key, arg1, arg2, payload)) {
            in.add(b & 255);
        }
    }

    public void close() {
        closed = true;
    }

    public synchronized List<byte[]> frames() {
        return new ArrayList<>(written);
    }

    public static int keyOf(byte[] frame) {
        return ((frame[4] & 255) << 8) | (frame[5] & 255);
    }

    @Override
    public int read() throws InterruptedException {
        Integer b = null;
        while (b == null && !closed) {
            b = in.poll(50, TimeUnit.MILLISECONDS);
        }
        return b == null ? -1 : b;
    }

    @Override
    public short readShort() throws InterruptedException {
        // The first byte read is the high byte, so the sync bytes 0x01 0xFE come back as 0x01FE.
        return (short) ((read() << 8) | read());
    }

    @Override
    public int read(byte[] buffer, int off, int len) throws InterruptedException {
        for (int i = 0; i < len; i++) {
            buffer[off + i] = (byte) read();
        }
        // Always reports len. After close, each missing byte is stored as -1 cast to a byte, 0xFF.
        return len;
    }

    @Override
    public synchronized void write(byte[] data) throws IOException {
        // A null frame fails the client's write with an IOException instead of being recorded.
        if (data == null) {
            throw new IOException("null frame");
        }
        written.add(data);
    }

    @Override
    public void flush() {
    }
}
