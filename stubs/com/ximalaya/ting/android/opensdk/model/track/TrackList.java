/*
 * Stand-in for the online audio platform's SDK (com.ximalaya.ting.android.opensdk): a page of tracks.
 */
package com.ximalaya.ting.android.opensdk.model.track;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TrackList {
    private final List<Track> tracks = new ArrayList<>();

    public TrackList(JSONObject json) {
        JSONArray array = json.optJSONArray("tracks");
        for (int i = 0; array != null && i < array.length(); i++) {
            tracks.add(new Track(array.optJSONObject(i)));
        }
    }

    public TrackList(List<Track> tracks) {
        this.tracks.addAll(tracks);
    }

    public List<Track> getTracks() {
        return tracks;
    }
}
