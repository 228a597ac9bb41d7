/*
 * Checks the free room on a volume before bytes are written there.
 */
package com.ximalaya.ting.android.download.util;

import java.io.File;

public class StorageUtils {
    /** Whether the volume holding dir has room for that many bytes. */
    public static boolean hasEnoughSpace(long bytes, String dir) {
        // getUsableSpace counts only space this process may use; an exact fit counts as not
        // enough.
        return new File(dir).getUsableSpace() > bytes;
    }
}
