/*
 * Receives an OTA answer rebuilt as one complete frame.
 */
package bluz.protocol;

public interface OtaListener {
    /** The answer framed again as a whole packet (CommandPacket layout). */
    void onOta(byte[] frame);
}
