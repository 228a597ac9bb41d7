package bluz.protocol;

/** One folder of the device's card or USB list, kept as the device sent it. */
public class FolderEntry {
    public byte[] data;

    public FolderEntry(byte[] bArr, int i) {
        this.data = ByteUtil.copyOf(bArr, i, size());
    }

    public static int size() {
        return 64;
    }
}
