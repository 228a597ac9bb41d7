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
                short readShort = this.transceiver.io.readShort();
                if (!this.transceiver.checkKey(readShort)) {
                    return;
                } else {
                    byte[] bArr = new byte[4];
                    byte[] bArr2 = new byte[0];
                    this.transceiver.io.read(bArr, 0, 2);
                    int readShort2 = ByteUtil.readShort(bArr, 0);
                    this.transceiver.io.read(bArr, 0, 4);
                    int readInt = ByteUtil.readInt(bArr, 0);
                    this.transceiver.io.read(bArr, 0, 4);
                    int readInt2 = ByteUtil.readInt(bArr, 0);
                    if (this.transceiver.isSegmentKey(readShort)) {
                        this.transceiver.sendNextSegment();
                        continue;
                    } else {
                        if (!(readShort == 20736 || readShort == 16640)) {
                            Log.v("BluzTransceiver", "key:" + readShort);
                            Log.v("BluzTransceiver", "length:" + readShort2);
                            Log.v("BluzTransceiver", "arg1:" + readInt);
                            Log.v("BluzTransceiver", "arg2:" + readInt2);
                        }
                        short i = (short) (readShort2 - 16);
                        if (i > 0) {
                            bArr2 = new byte[i];
                            this.transceiver.readPayload(bArr2);
                        }
                        if (this.transceiver.listener != null) {
                            this.transceiver.listener.onPacket(readShort, readInt, readInt2, bArr2);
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
