/*
 * Four states with fixed integers from 0 to 3, the values the store's status column holds.
 */
package com.ximalaya.ting.android.download.common;

/**
 * Where a track's download stands; the value is what tracks and the store keep.
 */
public enum DownloadStatus {
    WAITING(0), STARTED(1), STOPPED(2), FINISHED(3);

    private final int value;

    DownloadStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown integer falls back to WAITING instead of throwing; for example, 7 returns
     * WAITING.
     */
    public static DownloadStatus valueOf(int value) {
        for (DownloadStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return WAITING;
    }
}
