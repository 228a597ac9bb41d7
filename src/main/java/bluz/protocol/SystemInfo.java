package bluz.protocol;

/** A heartbeat payload of type 3, kept as the device sent it. */
public class SystemInfo {
    public byte[] data;

    public SystemInfo(byte[] bArr, int i) {
        this.data = ByteUtil.copyOf(bArr, i, bArr == null ? 0 : Math.max(0, bArr.length - i));
    }
}
