/*
 * Stand-in for the online audio platform's SDK (com.ximalaya.ting.android.opensdk): a track of the catalog, filled from the content server's JSON; the download fields are the app's.
 */
package com.ximalaya.ting.android.opensdk.model.track;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;

import org.json.JSONException;
import org.json.JSONObject;

public class Track extends PlayableModel {
    private final JSONObject json;

    public Track(JSONObject json) {
        this.json = json;
        this.dataId = json.optLong("id");
    }

    public String getTrackTitle() {
        return json.optString("title");
    }

    public String getTrackIntro() {
        return json.optString("intro");
    }

    public String getTrackTags() {
        return json.optString("tags");
    }

    public String getCoverUrlLarge() {
        return json.optString("cover_url");
    }

    public String getPlayUrl() {
        return json.optString("play_url");
    }

    public String getDownloadUrl() {
        return json.optString("download_url");
    }

    public long getDownloadSize() {
        return json.optLong("download_size");
    }

    /** Milliseconds. */
    public int getDuration() {
        return json.optInt("duration");
    }

    public boolean isCanDownload() {
        return json.optBoolean("can_download");
    }

    public int getDownloadStatus() {
        return json.optInt("download_status");
    }

    public void setDownloadStatus(int status) {
        put("download_status", status);
    }

    public String getDownloadedSaveFilePath() {
        return json.optString("save_path", null);
    }

    public void setDownloadedSaveFilePath(String path) {
        put("save_path", path);
    }

    /** The track as JSON, its download fields included. */
    public String toJson() {
        return json.toString();
    }

    private void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }
}
