/*
 * Stand-in for the online audio platform's SDK (com.ximalaya.ting.android.opensdk): the hot tracks of a category.
 */
package com.ximalaya.ting.android.opensdk.model.track;

import org.json.JSONObject;

public class TrackHotList extends TrackList {
    public TrackHotList(JSONObject json) {
        super(json);
    }
}
