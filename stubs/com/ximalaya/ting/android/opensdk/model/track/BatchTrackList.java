/*
 * Stand-in for the online audio platform's SDK (com.ximalaya.ting.android.opensdk): the tracks asked for by id.
 */
package com.ximalaya.ting.android.opensdk.model.track;

import org.json.JSONObject;

public class BatchTrackList extends TrackList {
    public BatchTrackList(JSONObject json) {
        super(json);
    }
}
