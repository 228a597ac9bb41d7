/*
 * Stand-in for the online audio platform's SDK (com.ximalaya.ting.android.opensdk): a playable item.
 */
package com.ximalaya.ting.android.opensdk.model;

public class PlayableModel {
    protected long dataId;

    public long getDataId() {
        return dataId;
    }
}
