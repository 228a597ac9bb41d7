/*
 * Stand-in for the iFlytek speech SDK's start-up object. The speech engine (an outside SDK) is not
 * part of this build; the utility only keeps the parameters it was created with.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility(params);
    }
}
