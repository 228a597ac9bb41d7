/*
 * Receives each outgoing OTA frame for the sender to write out.
 */
package com.actions.ibluz.ota.updater;

public interface OnSendOtaDataListener {
    /** A whole frame, ready for the link as it is. */
    void onSend(byte[] frame);
}
