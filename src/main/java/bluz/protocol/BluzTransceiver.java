/*
 * Moves command packets over an IBluzIO link. Writes are queued on a single-thread executor, so
 * frames go out one at a time in submission order, while a dedicated thread running ReceiveLoop
 * parses incoming frames for the PacketListener. Payloads of 600 bytes or more, or every command
 * while segment mode is on, are split by a SegmentedPacket. Each segment is written when the
 * previous one is acknowledged, and SegmentTimeout resends an unacknowledged segment. onEnd is the
 * single shutdown path, reached from read and write errors and from a failed header read.
 */
package bluz.protocol;

import android.util.Log;

import com.actions.ibluz.factory.IBluzIO;

import java.io.IOException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BluzTransceiver implements Transport {
    /**
     * Holds the segment now in flight; null means nothing is outstanding. Its length is how far
     * the next acknowledgement advances currentSegment.
     */
    private byte[] pendingSegment;
    PacketListener listener = null;
    private Runnable endListener = null;
    IBluzIO io = null;
    /**
     * Cleared once by onEnd. After that sendCommand and sendAsync do nothing, and ReceiveLoop
     * stops before its next frame.
     */
    boolean running = true;
    private boolean debug = false;
    private SegmentedPacket currentSegment = null;
    private boolean segmentMode = false;
    /**
     * Counts resends of the current segment. Each acknowledgement resets it, and SegmentTimeout
     * stops resending at 3.
     */
    int retryCount = 0;
    /**
     * Also the monitor that sendNextSegment and SegmentTimeout.run share, so an acknowledgement's
     * reset and cancel never interleave with a retry.
     */
    final Runnable timeoutTask = new SegmentTimeout(this);
    private ScheduledFuture<?> pendingTimeout;
    private Thread readThread = new Thread(new ReceiveLoop(this));
    private ScheduledThreadPoolExecutor executor;

    public BluzTransceiver(IBluzIO io) {
        this(io, false);
    }

    public BluzTransceiver(IBluzIO io, boolean debug) {
        this.io = io;
        this.debug = debug;
        this.executor = new ScheduledThreadPoolExecutor(1);
        onFrame(true, null);
    }

    private void writeByte(byte b) {
        writeFrame(new byte[]{(byte) (b & 255)});
    }

    void onError(Exception exception) {
        exception.printStackTrace();
        onEnd();
    }

    /** The link is gone: nothing more is sent, the writer ends, and the end listener is told once. */
    synchronized void onEnd() {
        if (this.running) {
            this.running = false;
            this.executor.shutdown();
            if (this.endListener != null) {
                this.endListener.run();
            }
        }
    }

    public void setEndListener(Runnable endListener) {
        this.endListener = endListener;
    }

    private void writeShort(short s) {
        writeFrame(new byte[]{(byte) (s & 255), (byte) ((s >> 8) & 255)});
    }

    private void onFrame(boolean starting, byte[] frame) {
    }

    boolean checkKey(int key) {
        if (!this.debug) {
            writeShort((short) key);
            // A key passes only when key & 0xff00 is 16640 or 20992: 16642 passes, 17170 does not,
            // and a failing key makes ReceiveLoop stop. In debug mode every key passes.
            if ((0xff00 & key) != 16640 && (0xff00 & key) != 20992) {
                Log.e("BluzTransceiver", "key:" + key);
                return false;
            }
        }
        return true;
    }

    private void writeFrame(byte[] frame) {
        onFrame(false, frame);
    }

    // Reads the 0x01 0xFE sync bytes and the following short of a frame header.
    final boolean readHeader() {
        boolean found = false;
        try {
            int read = this.io.read();
            writeByte((byte) read);
            if (read == 1) {
                read = this.io.read();
                writeByte((byte) read);
                if (read == 254) {
                    writeShort(this.io.readShort());
                    found = true;
                }
            }
        } catch (Exception e) {
            onError(e);
        }
        return found;
    }

    boolean isSegmentKey(int key) {
        // A reply matching this acknowledges the segment in flight instead of being passed to the
        // listener.
        return (0xff00 & key) == 20992;
    }

    final void onSegmentFail() {
        Log.e("BluzTransceiver", "segment notifyFail");
    }

    /**
     * Blocks the read thread until exactly payload.length bytes have arrived.
     */
    final void readPayload(byte[] payload) throws IOException, InterruptedException {
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) this.io.read();
        }
        writeFrame(payload);
    }

    /**
     * sendCommand calls this once with pendingSegment null, so nothing is skipped. Each
     * acknowledgement then calls it, advancing by the in-flight segment's full length. When the
     * packet is done, both fields are cleared and no timeout is armed.
     */
    final void sendNextSegment() {
        Log.d("BluzTransceiver", "writeSegment() called with: ");
        synchronized (this.timeoutTask) {
            this.retryCount = 0;
            if (this.pendingTimeout != null) {
                this.pendingTimeout.cancel(false);
            }
        }
        if (this.currentSegment != null && this.pendingSegment != null) {
            this.currentSegment.advance(this.pendingSegment.length);
        }
        if (this.currentSegment == null || this.currentSegment.isDone()) {
            this.pendingSegment = null;
            this.currentSegment = null;
            return;
        }
        this.pendingSegment = this.currentSegment.buildSegment();
        scheduleTimeout();
    }

    private void writeAsync(byte[] frame) {
        this.executor.execute(new WriteTask(this, frame));
    }

    final void scheduleTimeout() {
        // Writes the pending segment before arming a single 500 ms check. A timeout that resends
        // calls this again, so the check re-arms itself.
        resend();
        this.pendingTimeout = this.executor.schedule(this.timeoutTask, 500, TimeUnit.MILLISECONDS);
    }

    private void resend() {
        if (this.pendingSegment != null) {
            writeAsync(this.pendingSegment);
        }
    }

    public void start() {
        Log.d("BluzTransceiver", "start() called with: ");
        this.readThread.start();
    }

    /**
     * Keys 20736 and 16640 are kept out of the log. A segmented send replaces currentSegment, so
     * starting a new one drops any transfer still in progress.
     */
    public void sendCommand(int key, int arg1, int arg2, byte[] data) {
        if (this.running) {
            try {
                if (!(key == 20736 || key == 16640)) {
                    Log.i("BluzTransceiver", "send key:" + key);
                }
                if (this.segmentMode || (data != null && data.length >= 600)) {
                    this.currentSegment = new SegmentedPacket(key, arg1, arg2, data);
                    this.pendingSegment = null;
                    sendNextSegment();
                    return;
                }
                writeAsync(CommandPacket.buildPacket(key, arg1, arg2, data));
            } catch (Exception e) {
                onError(e);
            }
        }
    }

    public void setListener(PacketListener packetListener) {
        this.listener = packetListener;
    }

    public void setSegmentMode(boolean segmentMode) {
        this.segmentMode = segmentMode;
    }

    public void sendAsync(byte[] frame) {
        if (this.running) {
            try {
                writeAsync(frame);
            } catch (Exception e) {
                onError(e);
            }
        }
    }
}
