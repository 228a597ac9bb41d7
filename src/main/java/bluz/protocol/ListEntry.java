/*
 * Copies one item-list record whose length follows the device's feature flags.
 */
package bluz.protocol;

/** One entry of an item list; devices that announce feature bit 0 send long (128-byte) names. */
public class ListEntry {
    public byte[] data;

    public ListEntry(byte[] data, int offset, int featureFlags) {
        this.data = ByteUtil.copyOf(data, offset, sizeFor(featureFlags));
    }

    /** featureFlags is -1 until the device has answered the feature query. */
    public static int sizeFor(int featureFlags) {
        // The -1 test must come first: -1 has every bit set, so without it an unanswered query
        // would pick 132; flags 3 give 132, flags 2 give 68.
        return featureFlags != -1 && (featureFlags & 1) != 0 ? 132 : 68;
    }
}
