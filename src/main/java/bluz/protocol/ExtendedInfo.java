/*
 * Copies every byte from the offset to the buffer's end; a null buffer or an offset past the end
 * asks for zero bytes.
 */
package bluz.protocol;

/** A heartbeat payload of type 4, kept as the device sent it. */
public class ExtendedInfo {
    public byte[] data;

    public ExtendedInfo(byte[] data, int offset) {
        this.data = ByteUtil.copyOf(data, offset, data == null ? 0 : Math.max(0, data.length - offset));
    }
}
