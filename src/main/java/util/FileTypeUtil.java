/*
 * Splits a name or path string into its last segment or its extension.
 */
package util;

public class FileTypeUtil {

    /** The extension without the dot, or "" when the name has none. */
    public static String getFileType(String name) {
        int dot = name.lastIndexOf('.');
        // a.tar.gz gives gz, and a name ending in a dot gives an empty string.
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** The last segment of a path. */
    public static String getFileName(String path) {
        // Only '/' counts as a separator; a path without one is returned whole.
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
