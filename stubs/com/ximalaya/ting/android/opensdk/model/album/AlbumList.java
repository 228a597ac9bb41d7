/*
 * Stand-in for the online audio platform's SDK (com.ximalaya.ting.android.opensdk): a page of albums.
 */
package com.ximalaya.ting.android.opensdk.model.album;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AlbumList {
    private final List<Album> albums = new ArrayList<>();

    public AlbumList(JSONObject json) {
        JSONArray array = json.optJSONArray("albums");
        for (int i = 0; array != null && i < array.length(); i++) {
            albums.add(new Album(array.optJSONObject(i)));
        }
    }

    public List<Album> getAlbums() {
        return albums;
    }
}
