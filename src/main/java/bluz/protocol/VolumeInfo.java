package bluz.protocol;

public class VolumeInfo {
    public byte left;
    public byte mode;
    public byte[] reserved = new byte[1];
    public byte right;

    public VolumeInfo() {
    }

    public VolumeInfo(int i, int i2, int i3) {
        this.mode = (byte) i;
        this.left = (byte) i2;
        this.right = (byte) i3;
    }

    public VolumeInfo(byte[] bArr, int i) {
        int i2 = i + 1;
        this.mode = bArr[i];
        i = i2 + 1;
        this.left = bArr[i2];
        this.right = bArr[i];
    }

    public byte[] toBytes() {
        return new byte[]{this.mode, this.left, this.right, (byte) 0};
    }
}
