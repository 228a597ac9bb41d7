/*
 * Receives a count together with the raw bytes that came with it.
 */
package bluz.protocol;

public interface CountListener {
    void onCount(int count, byte[] data);
}
