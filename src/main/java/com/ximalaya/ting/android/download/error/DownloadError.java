/*
 * An immutable pair of an int code and a message; the constants below are the codes it may carry.
 */
package com.ximalaya.ting.android.download.error;

/**
 * Why a download request failed.
 */
public class DownloadError {
    /**
     * The codes start at 1. They are plain ints, so the constructor accepts any int.
     */
    public static final int NOT_FOUND = 1;
    public static final int TOO_MANY_TASKS = 2;
    public static final int DISK_FULL = 3;
    public static final int STORAGE_LIMIT_EXCEEDED = 4;
    /** The transfer failed after its retries. */
    public static final int TRANSFER_FAILED = 5;

    private final int code;
    private final String message;

    public DownloadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
