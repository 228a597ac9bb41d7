package bluz.protocol;

public class ByteUtil {
    public static int readInt(byte[] bArr, int i) {
        return (((((bArr[i + 3] & 255) << 24) + ((bArr[i + 2] & 255) << 16)) + ((bArr[i + 1] & 255) << 8)) + (bArr[i + 0] & 255));
    }

    public static void writeInt(byte[] bArr, int i, int i2) {
        bArr[i] = (byte) ((i2 >> 0) & 255);
        bArr[i + 1] = (byte) ((i2 >> 8) & 255);
        bArr[i + 2] = (byte) ((i2 >> 16) & 255);
        bArr[i + 3] = (byte) ((i2 >> 24) & 255);
    }

    public static short readShort(byte[] bArr, int i) {
        return (short) ((((bArr[i + 1] & 255) << 8) + (bArr[i + 0] & 255)) & 65535);
    }

    /** Copies len bytes from off; what the array does not hold stays 0, so a short payload never throws. */
    public static byte[] copyOf(byte[] bArr, int i, int len) {
        byte[] out = new byte[len];
        if (bArr != null && i < bArr.length) {
            System.arraycopy(bArr, i, out, 0, Math.min(len, bArr.length - i));
        }
        return out;
    }
}
