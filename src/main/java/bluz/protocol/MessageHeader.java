/*
 * Copies a 4-byte header and takes its type from the first byte.
 */
package bluz.protocol;

/** The header of a heartbeat answer; its type selects the layout of the rest of the payload. */
public class MessageHeader {
    public int type;
    public byte[] data;

    public MessageHeader(byte[] data, int offset) {
        this.data = ByteUtil.copyOf(data, offset, size());
        // Masking keeps the type unsigned, so a byte of -1 reads as 255.
        this.type = this.data[0] & 255;
    }

    public static int size() {
        return 4;
    }
}
