/*
 * Takes 12 band bytes from a buffer at an offset; toBytes returns a clone, so callers cannot
 * change the stored array.
 */
package bluz.protocol;

/** One equalizer preset: the band levels as the device sends and takes them. */
public class Equalizer {
    public byte[] bands;

    public Equalizer(byte[] data, int offset) {
        this.bands = ByteUtil.copyOf(data, offset, size());
    }

    public static int size() {
        return 12;
    }

    public byte[] toBytes() {
        return this.bands.clone();
    }
}
