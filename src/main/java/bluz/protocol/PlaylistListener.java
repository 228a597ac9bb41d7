/*
 * Receives equalizer presets, each one a 12-byte Equalizer.
 */
package bluz.protocol;

import java.util.List;

public interface PlaylistListener {
    void onPlaylist(List<Equalizer> presets);
}
