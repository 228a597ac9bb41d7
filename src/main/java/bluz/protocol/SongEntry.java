/*
 * Copies one fixed 64-byte song record from a buffer at an offset; size() reports that length.
 */
package bluz.protocol;

/** One song of a status answer, kept as the device sent it. */
public class SongEntry {
    public byte[] data;

    public SongEntry(byte[] data, int offset) {
        this.data = ByteUtil.copyOf(data, offset, size());
    }

    public static int size() {
        return 64;
    }
}
