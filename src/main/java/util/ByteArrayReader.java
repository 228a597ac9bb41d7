/*
 * Decodes fixed-width values from a byte array at a given offset.
 */
package util;

public class ByteArrayReader {

    /** Big-endian, as the key is on the wire. */
    public static short readShort(byte[] data, int offset) {
        // Bytes 0x12 and 0x34 give 0x1234; masking with 255 stops sign extension of the high byte.
        return (short) (((data[offset] & 255) << 8) | (data[offset + 1] & 255));
    }

    /** One char a byte. */
    public static char[] readChars(byte[] data, int offset, int count) {
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            // Each byte maps to a char from 0 to 255.
            chars[i] = (char) (data[offset + i] & 255);
        }
        return chars;
    }
}
