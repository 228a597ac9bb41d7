package com.ximalaya.ting.android.download;

import java.util.ArrayList;

/**
 * A list that starts with exactly one element, the given trackId; the manager is kept only as a
 * field.
 */
class SingleIdList extends ArrayList<Long> {

    final long trackId;
    final DownloadManager manager;

    SingleIdList(DownloadManager manager, long trackId) {
        this.manager = manager;
        this.trackId = trackId;
        this.add(this.trackId);
    }
}
