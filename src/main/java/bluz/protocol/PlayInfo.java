package bluz.protocol;

/** A progress answer, kept as the device sent it. */
public class PlayInfo {
    public byte[] data;

    public PlayInfo(byte[] bArr, int i) {
        this.data = ByteUtil.copyOf(bArr, i, bArr == null ? 0 : Math.max(0, bArr.length - i));
    }
}
