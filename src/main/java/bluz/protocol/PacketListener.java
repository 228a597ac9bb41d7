/*
 * Receives each decoded non-segment packet from the read thread: key, both arguments and payload.
 */
package bluz.protocol;

public interface PacketListener {
    void onPacket(int key, int arg1, int arg2, byte[] data);
}
