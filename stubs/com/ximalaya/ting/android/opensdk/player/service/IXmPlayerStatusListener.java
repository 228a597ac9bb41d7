/*
 * Stand-in for the online audio platform's SDK (com.ximalaya.ting.android.opensdk): the player's events.
 */
package com.ximalaya.ting.android.opensdk.player.service;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;

public interface IXmPlayerStatusListener {
    void onBufferProgress(int bufferPercent);

    void onBufferingStart();

    void onBufferingStop();

    boolean onError(XmPlayerException exception);

    void onPlayPause();

    void onPlayProgress(int currPos, int duration);

    void onPlayStart();

    void onPlayStop();

    void onSoundPlayComplete();

    void onSoundPrepared();

    void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel);
}
