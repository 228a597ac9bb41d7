/*
 * A one-element id list that lets a single track id feed list-taking store calls.
 */
package com.ximalaya.ting.android.download;

import java.util.ArrayList;

class TrackIdList extends ArrayList<Long> {

	final DownloadManager owner;
	final long trackId;
	TrackIdList(DownloadManager manager, long id){
		owner = manager;		trackId = id;
		add(trackId);
	}
}
