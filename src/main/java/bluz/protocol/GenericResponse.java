/*
 * Keeps the payload from the offset to the end of the buffer, requesting zero bytes when the
 * buffer is null or too short.
 */
package bluz.protocol;

/** A heartbeat payload of any other type, kept as the device sent it. */
public class GenericResponse {
    public byte[] data;

    public GenericResponse(byte[] data, int offset) {
        this.data = ByteUtil.copyOf(data, offset, data == null ? 0 : Math.max(0, data.length - offset));
    }
}
