/*
 * Maps a download's final save path to the temporary path used while it is written.
 */
package com.ximalaya.ting.android.download.util;

public class FilePaths {
    /** Where a download is written until it is complete. */
    public static String getTempFilePath(String savePath) {
        // For example, /a/b.mp3 gives /a/b.mp3.tmp, in the same directory as the final file.
        return savePath + ".tmp";
    }
}
