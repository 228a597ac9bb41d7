package bluz.protocol;

/** One equalizer preset: the band levels as the device sends and takes them. */
public class Equalizer {
    public byte[] bands;

    public Equalizer(byte[] bArr, int i) {
        this.bands = ByteUtil.copyOf(bArr, i, size());
    }

    public static int size() {
        return 12;
    }

    public byte[] toBytes() {
        return this.bands.clone();
    }
}
