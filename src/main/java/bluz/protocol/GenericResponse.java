package bluz.protocol;

/** A heartbeat payload of any other type, kept as the device sent it. */
public class GenericResponse {
    public byte[] data;

    public GenericResponse(byte[] bArr, int i) {
        this.data = ByteUtil.copyOf(bArr, i, bArr == null ? 0 : Math.max(0, bArr.length - i));
    }
}
