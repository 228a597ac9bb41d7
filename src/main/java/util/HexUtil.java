/*
 * Formats bytes as hex text and checks values for null.
 */
package util;

public class HexUtil {

    public static String toHex(byte[] data, int length) {
        StringBuilder sb = new StringBuilder(length * 3);
        for (int i = 0; i < length; i++) {
            // Bytes 0x0A and 0xFF give "0A FF"; trim drops the trailing space.
            sb.append(String.format("%02X ", data[i] & 255));
        }
        return sb.toString().trim();
    }

    /**
     * Returns the value so it can be checked and assigned in one expression.
     */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
