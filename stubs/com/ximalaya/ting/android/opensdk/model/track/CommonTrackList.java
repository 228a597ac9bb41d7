/*
 * Stand-in for the online audio platform's SDK (com.ximalaya.ting.android.opensdk): the player's current list.
 */
package com.ximalaya.ting.android.opensdk.model.track;

import java.util.List;

public class CommonTrackList extends TrackList {
    public CommonTrackList(List<Track> tracks) {
        super(tracks);
    }
}
