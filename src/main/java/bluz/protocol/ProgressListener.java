/*
 * Receives each playback progress answer as a PlayInfo.
 */
package bluz.protocol;

public interface ProgressListener {
    void onPlayInfo(PlayInfo playInfo);
}
