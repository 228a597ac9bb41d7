/*
 * Fires 500 ms after a segment is written unless an acknowledgement cancelled it. It resends and
 * re-arms itself while fewer than three retries were made; from the third retry on it only calls
 * onSegmentFail.
 */
package bluz.protocol;

import android.util.Log;

class SegmentTimeout implements Runnable {
    final BluzTransceiver transceiver;

    SegmentTimeout(BluzTransceiver bluzTransceiver) {
        this.transceiver = bluzTransceiver;
    }

    @Override
    public synchronized void run() {
        if (this.transceiver.retryCount >= 3) {
            this.transceiver.onSegmentFail();
            return;
        }
        try {
            synchronized (this.transceiver.timeoutTask) {
                this.transceiver.scheduleTimeout();
            }
            Log.i("BluzTransceiver", "segment timeout");
            this.transceiver.retryCount = this.transceiver.retryCount + 1;
        } catch (Exception e) {
            this.transceiver.onSegmentFail();
        }
    }
}
