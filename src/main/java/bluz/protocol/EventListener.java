/*
 * Delivers each VolumeInfo event to its listener.
 */
package bluz.protocol;

public interface EventListener {
    void onEvent(VolumeInfo volumeInfo);
}
