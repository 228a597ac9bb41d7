/*
 * Removes a file named by a path string.
 */
package com.ximalaya.ting.android.download.util;

import java.io.File;

public class FileUtils {
    /** A null path or a missing file is left alone. */
    public static void delete(String path) {
        if (path != null) {
            // The boolean result of File.delete is dropped, so a failed delete is silent.
            new File(path).delete();
        }
    }
}
