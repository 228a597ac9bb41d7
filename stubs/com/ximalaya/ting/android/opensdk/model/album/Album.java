/*
 * Stand-in for the online audio platform's SDK (com.ximalaya.ting.android.opensdk): an album of the catalog, filled from the content server's JSON.
 */
package com.ximalaya.ting.android.opensdk.model.album;

import org.json.JSONObject;

public class Album {
    private final JSONObject json;

    public Album(JSONObject json) {
        this.json = json;
    }

    public long getId() {
        return json.optLong("id");
    }

    public String getAlbumTitle() {
        return json.optString("title");
    }

    public String getAlbumIntro() {
        return json.optString("intro");
    }

    public String getCoverUrlLarge() {
        return json.optString("cover_url");
    }
}
