/*
 * Decodes a 64-byte track record: type at byte 0, index at byte 3 and a 60-byte name from byte 4,
 * with bytes 1 and 2 skipped.
 */
package bluz.protocol;

public class TrackInfo {
    public byte index;
    public byte[] name = new byte[60];
    public byte[] padding = new byte[2];
    public byte type;

    public TrackInfo(byte[] data, int offset) {
        this.type = data[offset];
        int pos = offset + 3;
        this.index = data[pos];
        System.arraycopy(data, pos + 1, this.name, 0, 60);
    }

    public static int size() {
        return 64;
    }
}
