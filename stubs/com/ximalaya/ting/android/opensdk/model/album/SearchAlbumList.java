/*
 * Stand-in for the online audio platform's SDK (com.ximalaya.ting.android.opensdk): the albums a keyword found.
 */
package com.ximalaya.ting.android.opensdk.model.album;

import org.json.JSONObject;

public class SearchAlbumList extends AlbumList {
    public SearchAlbumList(JSONObject json) {
        super(json);
    }
}
