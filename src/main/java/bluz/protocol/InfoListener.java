/*
 * Receives the track list as TrackInfo objects.
 */
package bluz.protocol;

import java.util.List;

public interface InfoListener {
    void onInfo(List<TrackInfo> tracks);
}
