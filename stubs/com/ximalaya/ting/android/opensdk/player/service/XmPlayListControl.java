/*
 * Stand-in for the online audio platform's SDK (com.ximalaya.ting.android.opensdk): the play modes.
 */
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayListControl {
    public enum PlayMode {
        PLAY_MODEL_SINGLE_LOOP,
        PLAY_MODEL_LIST,
        PLAY_MODEL_RANDOM
    }
}
