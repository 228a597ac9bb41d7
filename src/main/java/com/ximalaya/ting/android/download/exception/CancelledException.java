/*
 * A checked Exception that carries only a message and no cause.
 */
package com.ximalaya.ting.android.download.exception;

/**
 * Why a track's download was cancelled.
 */
public class CancelledException extends Exception {
    public CancelledException(String message) {
        super(message);
    }
}
