/*
 * Frames one command as a 16-byte header followed by the payload. The header holds sync bytes 1
 * and -2, zero bytes 2 and 3, the key high byte first, a little-endian total length, then arg1 and
 * arg2.
 */
package bluz.protocol;

public class CommandPacket {
    public static byte[] buildPacket(int key, int arg1, int arg2, byte[] payload) {
        int length = 16;
        if (payload != null) {
            length = payload.length + 16;
            // pad the packet length up to a multiple of 4
            int remainder = length & 3;
            // A 5-byte payload gives 21, remainder 1, so the packet is 24 bytes with zero padding.
            if (remainder != 0) {
                length += 4 - remainder;
            }
        }
        byte[] packet = new byte[length];
        packet[0] = 1;
        packet[1] = -2;
        packet[4] = (byte) ((key >> 8) & 255);
        packet[5] = (byte) (key & 255);
        packet[6] = (byte) (length & 255);
        packet[7] = (byte) ((length >> 8) & 255);
        ByteUtil.writeInt(packet, 8, arg1);
        ByteUtil.writeInt(packet, 12, arg2);
        if (payload != null) {
            System.arraycopy(payload, 0, packet, 16, payload.length);
        }
        return packet;
    }
}
