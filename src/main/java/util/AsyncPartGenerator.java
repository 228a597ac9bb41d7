/*
 * Concatenates files into one .part file on a background thread and reports back on the main
 * thread: onSuccess gets the output path, onError the path being handled when it failed. Only the
 * first list passed to execute is used.
 */
package util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Merges the given files, in order, into one part file in outDir. The file is named after the part's
 * configured file names where they are given.
 */
public class AsyncPartGenerator extends AsyncTask<List<String>, Void, String> {

    private final String outDir;
    private final List<String> partFileNames;
    private final PartGenerateCallback callback;
    /**
     * Holds the output path until the first input opens, then each input path in turn, so onError
     * names the file that failed.
     */
    private String failedFile;

    public AsyncPartGenerator(Context context, String outDir, PartGenerateCallback callback) {
        this(context, outDir, null, callback);
    }

    public AsyncPartGenerator(Context context, String outDir, List<String> partFileNames, PartGenerateCallback callback) {
        this.outDir = outDir;
        this.partFileNames = partFileNames;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(List<String>... lists) {
        // Names are joined with underscores: [a, b] gives a_b.part, and a null or empty list gives
        // files.part.
        String name = partFileNames == null || partFileNames.isEmpty() ? "files" : String.join("_", partFileNames);
        File out = new File(outDir, name + ".part");
        failedFile = out.getPath();
        // An existing file of that name is overwritten.
        try (OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            // Inputs are copied whole, one after another, in list order.
            for (String fileName : lists[0]) {
                failedFile = fileName;
                try (InputStream is = new FileInputStream(fileName)) {
                    for (int n; (n = is.read(buffer)) > 0; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return out.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            // Null tells onPostExecute to report an error.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (path != null) {
            callback.onSuccess(path);
        } else {
            callback.onError(failedFile);
        }
    }
}
