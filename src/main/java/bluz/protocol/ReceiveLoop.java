/*
 * Runs on the transceiver's read thread and parses frames until the link ends: sync header, key,
 * length, arg1, arg2, then the payload. A segment acknowledgement only releases the next outgoing
 * segment, every other packet goes to the listener, and any exception ends the link through
 * onError.
 */
package bluz.protocol;

import android.util.Log;

class ReceiveLoop implements Runnable {
    final BluzTransceiver transceiver;

    ReceiveLoop(BluzTransceiver bluzTransceiver) {
        this.transceiver = bluzTransceiver;
    }

    @Override
    public void run() {
        while (this.transceiver.running) {
            try {
                if (!this.transceiver.readHeader()) {
                    this.transceiver.onEnd();
                    return;
                }
                short key = this.transceiver.io.readShort();
                if (!this.transceiver.checkKey(key)) {
                    return;
                } else {
                    // One 4-byte buffer is reused for the length and both arguments, each decoded
                    // little-endian right after its read.
                    byte[] field = new byte[4];
                    byte[] payload = new byte[0];
                    this.transceiver.io.read(field, 0, 2);
                    int length = ByteUtil.readShort(field, 0);
                    this.transceiver.io.read(field, 0, 4);
                    int arg1 = ByteUtil.readInt(field, 0);
                    this.transceiver.io.read(field, 0, 4);
                    int arg2 = ByteUtil.readInt(field, 0);
                    if (this.transceiver.isSegmentKey(key)) {
                        this.transceiver.sendNextSegment();
                        continue;
                    } else {
                        if (!(key == 20736 || key == 16640)) {
                            Log.v("BluzTransceiver", "key:" + key);
                            Log.v("BluzTransceiver", "length:" + length);
                            Log.v("BluzTransceiver", "arg1:" + arg1);
                            Log.v("BluzTransceiver", "arg2:" + arg2);
                        }
                        // length includes the 16-byte header, so 40 gives 24 payload bytes. A
                        // length of 16 or less reads nothing and passes the empty array, never
                        // null.
                        short payloadLength = (short) (length - 16);
                        if (payloadLength > 0) {
                            payload = new byte[payloadLength];
                            this.transceiver.readPayload(payload);
                        }
                        if (this.transceiver.listener != null) {
                            // The listener runs on this thread, so a slow listener delays reading
                            // the next frame.
                            this.transceiver.listener.onPacket(key, arg1, arg2, payload);
                        }
                    }
                }
            } catch (Exception e) {
                Log.w("BluzTransceiver", "run Exception");
                this.transceiver.onError(e);
                return;
            }
        }
    }
}
