/*
 * Little-endian conversions between ints or shorts and byte arrays, plus a copy that tolerates a
 * short source.
 */
package bluz.protocol;

public class ByteUtil {
    public static int readInt(byte[] data, int offset) {
        return (((((data[offset + 3] & 255) << 24) + ((data[offset + 2] & 255) << 16)) + ((data[offset + 1] & 255) << 8)) + (data[offset + 0] & 255));
    }

    /**
     * writeInt(b, 0, 258) stores 02 01 00 00, which readInt reads back as 258.
     */
    public static void writeInt(byte[] data, int offset, int value) {
        data[offset] = (byte) ((value >> 0) & 255);
        data[offset + 1] = (byte) ((value >> 8) & 255);
        data[offset + 2] = (byte) ((value >> 16) & 255);
        data[offset + 3] = (byte) ((value >> 24) & 255);
    }

    /**
     * Bytes FF FF read as -1, because the masked value is narrowed to short.
     */
    public static short readShort(byte[] data, int offset) {
        return (short) ((((data[offset + 1] & 255) << 8) + (data[offset + 0] & 255)) & 65535);
    }

    /** Copies len bytes from offset; what the array does not hold stays 0, so a short payload never throws. */
    public static byte[] copyOf(byte[] data, int offset, int len) {
        byte[] out = new byte[len];
        if (data != null && offset < data.length) {
            System.arraycopy(data, offset, out, 0, Math.min(len, data.length - offset));
        }
        return out;
    }
}
