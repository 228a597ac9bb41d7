package bluz.protocol;

/** A heartbeat payload of type 5, kept as the device sent it. */
public class ResultInfo {
    public byte[] data;

    public ResultInfo(byte[] bArr, int i) {
        this.data = ByteUtil.copyOf(bArr, i, bArr == null ? 0 : Math.max(0, bArr.length - i));
    }
}
