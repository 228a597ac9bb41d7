/*
 * Receives a status answer's songs, one SongEntry per 64-byte record.
 */
package bluz.protocol;

import java.util.List;

public interface StatusListener {
    void onStatus(List<SongEntry> songs);
}
