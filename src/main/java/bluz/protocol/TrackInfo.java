package bluz.protocol;

public class TrackInfo {
    public byte index;
    public byte[] name = new byte[60];
    public byte[] padding = new byte[2];
    public byte type;

    public TrackInfo(byte[] bArr, int i) {
        this.type = bArr[i];
        int i2 = i + 3;
        this.index = bArr[i2];
        System.arraycopy(bArr, i2 + 1, this.name, 0, 60);
    }

    public static int size() {
        return 64;
    }
}
