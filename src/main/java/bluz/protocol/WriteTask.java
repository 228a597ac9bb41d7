/*
 * One queued write on the transceiver's single-thread executor: flushes, writes the whole frame,
 * flushes again, and ends the link through onError on any failure.
 */
package bluz.protocol;

class WriteTask implements Runnable {
    final byte[] data;
    final BluzTransceiver transceiver;

    WriteTask(BluzTransceiver bluzTransceiver, byte[] data) {
        this.transceiver = bluzTransceiver;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            this.transceiver.io.flush();
            this.transceiver.io.write(this.data);
            this.transceiver.io.flush();
        } catch (Exception e) {
            this.transceiver.onError(e);
            e.printStackTrace();
        }
    }
}
