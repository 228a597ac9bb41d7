/*
 * Copies everything after the offset; a null buffer or an offset beyond the end requests a
 * zero-length copy.
 */
package bluz.protocol;

/** A heartbeat payload of type 5, kept as the device sent it. */
public class ResultInfo {
    public byte[] data;

    public ResultInfo(byte[] data, int offset) {
        this.data = ByteUtil.copyOf(data, offset, data == null ? 0 : Math.max(0, data.length - offset));
    }
}
