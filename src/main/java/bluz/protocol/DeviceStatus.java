package bluz.protocol;

public class DeviceStatus {
    public int code;
    public int flags;
    public int level;
    public int mode;
    public byte[] reserved = new byte[3];

    public DeviceStatus(byte[] bArr, int i) {
        this.code = ByteUtil.readShort(bArr, i);
        int i2 = i + 2;
        this.mode = bArr[i2];
        this.level = bArr[i2 + 1];
        this.flags = bArr[i2 + 2];
    }
}
