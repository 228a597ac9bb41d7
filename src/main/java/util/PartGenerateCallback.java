/*
 * Callback for a generated file: its path on success, the failing file name otherwise.
 */
package util;

public interface PartGenerateCallback {
    void onSuccess(String filePath);

    /** fileName is the input file that could not be read, or the output that could not be written. */
    void onError(String fileName);
}
