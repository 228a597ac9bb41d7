/*
 * Packs a format and a channel count, each cast to one byte, into a four-byte payload padded with
 * zeros.
 */
package bluz.protocol;

public class AudioFormat {
    public byte format;
    public byte channels;

    public AudioFormat(int format, int channels) {
        this.format = (byte) format;
        this.channels = (byte) channels;
    }

    public byte[] toBytes() {
        return new byte[]{this.format, this.channels, 0, 0};
    }
}
