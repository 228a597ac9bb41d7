/*
 * Maps a command type and an 8-bit code to the 16-bit key a frame carries, and checks the sync
 * word and key of a received frame header.
 */
package util;

/** Keys and header checks of the update exchange; the frames themselves are bluz.protocol.CommandPacket's. */
public class OtaPacketBuilder {

    /**
     * The key of a command: type 3 (query) 0x51xx, type 4 (command with data) 0x53xx, type 5 (answer)
     * 0x41xx, the only answer range the receiver accepts.
     */
    public static int commandCode(int type, int code) {
        switch (type) {
            case 3:
                return 0x5100 | (code & 255);
            case 4:
                return 0x5300 | (code & 255);
            case 5:
                return 0x4100 | (code & 255);
            default:
                // Any other type gets no prefix and keeps only the low byte, so type 0 with code
                // 0x1A5 gives 0xA5.
                return code & 255;
        }
    }

    /** The sync bytes 0x01 0xFE read big-endian. */
    public static boolean isValidHead(short head) {
        return head == 0x01FE;
    }

    /** Answers (0x41xx) and segment acknowledgements (0x52xx), as the receiver accepts them. */
    public static boolean isValidKey(short key) {
        // Only bits 8 to 15 are compared, so every low byte passes, for example 0x41FF and 0x5200.
        return (key & 0xFF00) == 0x4100 || (key & 0xFF00) == 0x5200;
    }
}
