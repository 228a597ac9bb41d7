/*
 * Receives the folder list, one FolderEntry for each 64-byte record.
 */
package bluz.protocol;

import java.util.List;

public interface FolderListener {
    void onFolders(List<FolderEntry> folders);
}
