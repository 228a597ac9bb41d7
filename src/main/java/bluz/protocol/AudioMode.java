/*
 * Packs one mode value, cast to a byte, into a four-byte zero-padded payload.
 */
package bluz.protocol;

public class AudioMode {
    public byte mode;

    public AudioMode(int mode) {
        this.mode = (byte) mode;
    }

    public byte[] toBytes() {
        return new byte[]{this.mode, 0, 0, 0};
    }
}
