package bluz.protocol;

/** A heartbeat payload of type 4, kept as the device sent it. */
public class ExtendedInfo {
    public byte[] data;

    public ExtendedInfo(byte[] bArr, int i) {
        this.data = ByteUtil.copyOf(bArr, i, bArr == null ? 0 : Math.max(0, bArr.length - i));
    }
}
