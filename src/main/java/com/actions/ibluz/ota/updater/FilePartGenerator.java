/*
 * Combines a list of input files into one part file by running AsyncPartGenerator in the app's
 * private files directory, and reports the result through FilePartGenerateListener. One entry
 * point hands the files straight to the generator. The other first checks them against an
 * UpdatePartConfig entry and also passes that entry's configured file names to the generator.
 * Generator results arrive later through its callback, while a failed check is reported at once on
 * the calling thread.
 */
package com.actions.ibluz.ota.updater;

import android.content.Context;

import util.AsyncPartGenerator;
import util.FileTypeUtil;
import util.PartGenerateCallback;

import java.io.File;
import java.util.List;

public class FilePartGenerator {

    /**
     * Codes passed to onGenerateFail: any failure inside the generator becomes ERROR_UNKNOWN, and
     * the others come only from the checks in generateFilePartWithConfig.
     */
    public static final int ERROR_PART_ID_NOT_VALID = 0;
    public static final int ERROR_FILES_SIZE_NOT_VALID = 1;
    public static final int ERROR_FILES_NUM_NOT_MATCH = 2;
    public static final int ERROR_FILE_TYPE_NOT_COMPATIBLE_WITH_PARTID = 3;
    public static final int ERROR_UNKNOWN = 0x99;

    private FilePartGenerator() {}

    /**
     * generate the file part from the given files
     */
    public static void generateFilePart(List<String> fileNames, Context context, final FilePartGenerateListener listener) {
        new AsyncPartGenerator(context, context.getFilesDir().getAbsolutePath(), new PartGenerateCallback() {
            @Override
            public void onSuccess(String filePath) {
                listener.onGenerateSuccess(filePath);
            }

            @Override
            public void onError(String fileName) {
                // The file name the generator reports is dropped, so the listener learns only that
                // generation failed.
                listener.onGenerateFail(ERROR_UNKNOWN);
            }
        }).execute(fileNames);

    }

    /**
     * generate the file part according the UpdatePartConfig
     */
    public static void generateFilePartWithConfig(int which, final UpdatePartConfig updatePartConfig, List<String> fileNames, Context context, final FilePartGenerateListener listener) {
        // The checks stop at the first failure, in this order: part id, total size, type of each
        // file, then file count.
        if (!updatePartConfig.isValidFilePartId(which)) {
            listener.onGenerateFail(ERROR_PART_ID_NOT_VALID);
            return;
        }
        /* check if file size valid*/
        int files_size = 0;
        for (String fileName : fileNames) {
            // File.length() returns 0 for a path that doesn't exist, so such a file adds nothing
            // to the total.
            files_size += new File(fileName).length();
        }
        // The limit is strict: if the part allows 1000 bytes, files totalling exactly 1000 fail.
        if (!updatePartConfig.isValidFilePartSize(which, files_size)) {
            listener.onGenerateFail(ERROR_FILES_SIZE_NOT_VALID);
            return;
        }
        /* check if file format compatible*/
        for (String fileName : fileNames) {
            String name = FileTypeUtil.getFileName(fileName);
            if (!updatePartConfig.isValidFilePartFileName(which, name)) {
                listener.onGenerateFail(ERROR_FILE_TYPE_NOT_COMPATIBLE_WITH_PARTID);
                return;
            }
        }
        List<String> partFileNames = updatePartConfig.getPartFileNames(which);
        // This is reached only after every type has matched, so two accepted files for a part that
        // lists one name fail here.
        if (partFileNames.size() != fileNames.size()) {
            listener.onGenerateFail(ERROR_FILES_NUM_NOT_MATCH);
            return;
        }
        new AsyncPartGenerator(context, context.getFilesDir().getAbsolutePath(), partFileNames, new PartGenerateCallback() {
            @Override
            public void onSuccess(String filePath) {
                listener.onGenerateSuccess(filePath);
            }

            @Override
            public void onError(String fileName) {
                listener.onGenerateFail(ERROR_UNKNOWN);
            }
        }).execute(fileNames);
    }

    public interface FilePartGenerateListener {

        void onGenerateSuccess(String filePath);

        void onGenerateFail(int errorCode);
    }
}
