/*
 * Stand-in for the online audio platform's SDK (com.ximalaya.ting.android.opensdk): a playback error.
 */
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayerException extends Exception {
    public XmPlayerException(String message) {
        super(message);
    }
}
