/*
 * Reports update progress as current out of total, then completion or an error code.
 */
package com.actions.ibluz.ota.updater;

public interface OnUpdateListener {
    void onUpdateProgress(int current, int total);

    void onUpdateComplete();

    /** One of OTAUpdater's ERROR_ codes. */
    void onUpdateError(int errorCode);
}
