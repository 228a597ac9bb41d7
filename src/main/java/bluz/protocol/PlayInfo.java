/*
 * Keeps the progress answer: every byte from the offset to the buffer's end.
 */
package bluz.protocol;

/** A progress answer, kept as the device sent it. */
public class PlayInfo {
    public byte[] data;

    public PlayInfo(byte[] data, int offset) {
        this.data = ByteUtil.copyOf(data, offset, data == null ? 0 : Math.max(0, data.length - offset));
    }
}
