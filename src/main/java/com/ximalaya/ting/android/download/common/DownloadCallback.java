/*
 * Exactly two outcomes: onSuccess with no data, or onError with a DownloadError holding a code and
 * a message.
 */
package com.ximalaya.ting.android.download.common;

import com.ximalaya.ting.android.download.error.DownloadError;

/**
 * The outcome of a download request.
 */
public interface DownloadCallback {
    void onSuccess();

    void onError(DownloadError error);
}
