package bluz.protocol;

/** One song of a status answer, kept as the device sent it. */
public class SongEntry {
    public byte[] data;

    public SongEntry(byte[] bArr, int i) {
        this.data = ByteUtil.copyOf(bArr, i, size());
    }

    public static int size() {
        return 64;
    }
}
