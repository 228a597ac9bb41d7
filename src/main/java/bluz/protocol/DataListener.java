/*
 * Receives a key, two arguments and payload bytes, the same shape Transport.sendCommand takes.
 */
package bluz.protocol;

public interface DataListener {
    void onData(int key, int arg1, int arg2, byte[] data);
}
