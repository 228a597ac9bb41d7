/*
 * Stand-in for the online audio platform's SDK (com.ximalaya.ting.android.opensdk): the tracks a keyword found.
 */
package com.ximalaya.ting.android.opensdk.model.track;

import org.json.JSONObject;

public class SearchTrackList extends TrackList {
    public SearchTrackList(JSONObject json) {
        super(json);
    }
}
