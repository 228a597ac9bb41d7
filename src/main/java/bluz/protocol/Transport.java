/*
 * Link to the device: sends keyed commands or ready frames and passes incoming packets to the set
 * listener.
 */
package bluz.protocol;

public interface Transport {
    void start();

    void sendCommand(int key, int arg1, int arg2, byte[] data);

    void sendAsync(byte[] frame);

    void setListener(PacketListener listener);

    void setSegmentMode(boolean segmentMode);
}
