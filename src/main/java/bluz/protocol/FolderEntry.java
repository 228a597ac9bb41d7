/*
 * Copies one fixed 64-byte folder record from a buffer at an offset; size() reports that length.
 */
package bluz.protocol;

/** One folder of the device's card or USB list, kept as the device sent it. */
public class FolderEntry {
    public byte[] data;

    public FolderEntry(byte[] data, int offset) {
        this.data = ByteUtil.copyOf(data, offset, size());
    }

    public static int size() {
        return 64;
    }
}
