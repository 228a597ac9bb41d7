/*
 * Stand-in for the Baidu map SDK's start-up call. The map SDK (an outside SDK with its own key and
 * native code) is not part of this build, so there is nothing to start.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context appContext) {
    }
}
