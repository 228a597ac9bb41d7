package bluz.protocol;

import android.util.Log;

import com.actions.ibluz.factory.IBluzIO;

import java.io.IOException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BluzTransceiver implements Transport {
    private byte[] pendingSegment;
    PacketListener listener = null;
    private Runnable endListener = null;
    IBluzIO io = null;
    boolean running = true;
    private boolean debug = false;
    private SegmentedPacket currentSegment = null;
    private boolean segmentMode = false;
    int retryCount = 0;
    final Runnable timeoutTask = new SegmentTimeout(this);
    private ScheduledFuture<?> pendingTimeout;
    private Thread readThread = new Thread(new ReceiveLoop(this));
    private ScheduledThreadPoolExecutor executor;

    public BluzTransceiver(IBluzIO iBluzIO) {
        this(iBluzIO, false);
    }

    public BluzTransceiver(IBluzIO iBluzIO, boolean z) {
        this.io = iBluzIO;
        this.debug = z;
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

    private void onFrame(boolean z, byte[] bArr) {
    }

    boolean checkKey(int i) {
        if (!this.debug) {
            writeShort((short) i);
            if ((0xff00 & i) != 16640 && (0xff00 & i) != 20992) {
                Log.e("BluzTransceiver", "key:" + i);
                return false;
            }
        }
        return true;
    }

    private void writeFrame(byte[] bArr) {
        onFrame(false, bArr);
    }

    // Reads the 0x01 0xFE sync bytes and the following short of a frame header.
    final boolean readHeader() {
        boolean z = false;
        try {
            int read = this.io.read();
            writeByte((byte) read);
            if (read == 1) {
                read = this.io.read();
                writeByte((byte) read);
                if (read == 254) {
                    writeShort(this.io.readShort());
                    z = true;
                }
            }
        } catch (Exception e) {
            onError(e);
        }
        return z;
    }

    boolean isSegmentKey(int i) {
        return (0xff00 & i) == 20992;
    }

    final void onSegmentFail() {
        Log.e("BluzTransceiver", "segment notifyFail");
    }

    final void readPayload(byte[] bArr) throws IOException, InterruptedException {
        for (int i = 0; i < bArr.length; i++) {
            bArr[i] = (byte) this.io.read();
        }
        writeFrame(bArr);
    }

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

    private void writeAsync(byte[] bArr) {
        this.executor.execute(new WriteTask(this, bArr));
    }

    final void scheduleTimeout() {
        resend();
        this.pendingTimeout = this.executor.schedule(this.timeoutTask, 500, TimeUnit.MILLISECONDS);
    }

    private void resend() {
        if (this.pendingSegment != null) {
            writeAsync(this.pendingSegment);
        }
    }

    public void start2() {
        Log.d("BluzTransceiver", "start() called with: ");
        this.readThread.start();
    }

    public void sendCommand(int i, int i2, int i3, byte[] bArr) {
        if (this.running) {
            try {
                if (!(i == 20736 || i == 16640)) {
                    Log.i("BluzTransceiver", "send key:" + i);
                }
                if (this.segmentMode || (bArr != null && bArr.length >= 600)) {
                    this.currentSegment = new SegmentedPacket(i, i2, i3, bArr);
                    this.pendingSegment = null;
                    sendNextSegment();
                    return;
                }
                writeAsync(CommandPacket.buildPacket(i, i2, i3, bArr));
            } catch (Exception e) {
                onError(e);
            }
        }
    }

    public void setListener(PacketListener packetListener) {
        this.listener = packetListener;
    }

    public void setSegmentMode(boolean z) {
        this.segmentMode = z;
    }

    public void sendAsync(byte[] bArr) {
        if (this.running) {
            try {
                writeAsync(bArr);
            } catch (Exception e) {
                onError(e);
            }
        }
    }
}
