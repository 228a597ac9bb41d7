/*
 * Copies the rest of the buffer after the offset; when the buffer is null or too short the
 * requested length is zero.
 */
package bluz.protocol;

/** A heartbeat payload of type 3, kept as the device sent it. */
public class SystemInfo {
    public byte[] data;

    public SystemInfo(byte[] data, int offset) {
        this.data = ByteUtil.copyOf(data, offset, data == null ? 0 : Math.max(0, data.length - offset));
    }
}
