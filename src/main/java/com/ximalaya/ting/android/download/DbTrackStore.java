/*
 * Keeps the download list in a SQLite table named tracks, with one row for each track id holding a
 * numeric status and the track serialized as JSON. Reads rebuild each Track from its JSON and then
 * set its status from the status column. Bulk status changes touch only that column, so the column
 * is the authority. Every public method is synchronized on the store, so calls from the manager's
 * several threads run one at a time. Each row is written separately, with no enclosing
 * transaction.
 */
package com.ximalaya.ting.android.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ximalaya.ting.android.download.api.TrackStore;
import com.ximalaya.ting.android.download.common.DownloadStatus;
import com.ximalaya.ting.android.download.util.FileUtils;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The download list in the app's database: one row a track, its status and the track as JSON.
 */
class DbTrackStore extends SQLiteOpenHelper implements TrackStore {

    DbTrackStore(Context context) {
        // The database file is downloads.db at schema version 1. SQLiteOpenHelper calls onCreate
        // only when the file has no schema yet.
        super(context, "downloads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id holds the track's data id. Because it is an INTEGER PRIMARY KEY, it is also the
        // rowid, and inserting an existing id conflicts, which addTracks turns into a replace.
        db.execSQL("CREATE TABLE tracks (id INTEGER PRIMARY KEY, status INTEGER NOT NULL, json TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Shared reader: a null where clause selects every row. Ordering by rowid is ordering by track
     * id, because id is the rowid; it is not the order in which tracks were added.
     */
    private List<Track> query(String where, String[] args) {
        List<Track> tracks = new ArrayList<>();
        // try-with-resources closes the cursor even when a row fails to parse.
        try (Cursor cursor = getReadableDatabase().query("tracks", new String[]{"json", "status"}, where, args, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                Track track = new Track(new JSONObject(cursor.getString(0)));
                // The column overrides whatever status the JSON holds, since moveStatus and
                // pauseTrack change only the column.
                track.setDownloadStatus(cursor.getInt(1));
                tracks.add(track);
            }
        } catch (JSONException e) {
            // A single row that cannot be parsed aborts the whole read rather than being skipped.
            throw new IllegalStateException("bad track row", e);
        }
        return tracks;
    }

    @Override
    public synchronized List<Track> getTracks(Set<Long> trackIds) {
        List<Track> tracks = new ArrayList<>();
        for (Long id : trackIds) {
            // Runs one query for each id. An id with no row adds nothing, and the result follows
            // the set's iteration order.
            tracks.addAll(query("id = ?", new String[]{String.valueOf(id)}));
        }
        return tracks;
    }

    @Override
    public synchronized List<Track> getAllTracks() {
        return query(null, null);
    }

    @Override
    public synchronized void removeByStatus(DownloadStatus status) {
        // Deletes only rows; any saved files stay on disk.
        getWritableDatabase().delete("tracks", "status = ?", new String[]{String.valueOf(status.getValue())});
    }

    @Override
    public synchronized void moveStatus(DownloadStatus from, DownloadStatus to) {
        ContentValues values = new ContentValues();
        values.put("status", to.getValue());
        // Changes every row in the from status in one statement, without rewriting their JSON. The
        // manager uses this at startup to turn STARTED into STOPPED.
        getWritableDatabase().update("tracks", values, "status = ?", new String[]{String.valueOf(from.getValue())});
    }

    @Override
    public synchronized void moveStatusForIds(DownloadStatus from, DownloadStatus to, List<Long> trackIds) {
        ContentValues values = new ContentValues();
        values.put("status", to.getValue());
        for (Long id : trackIds) {
            // Only rows still in the from status change, so an id that has already moved to
            // another status is left as it is.
            getWritableDatabase().update("tracks", values, "status = ? AND id = ?",
                    new String[]{String.valueOf(from.getValue()), String.valueOf(id)});
        }
    }

    @Override
    public synchronized void addTrack(Track track) {
        // Goes through addTracks, so single and batch writes follow the same replace rule.
        addTracks(Collections.singletonList(track));
    }

    /** Stops a waiting track; with force, whatever its status. */
    @Override
    public synchronized boolean pauseTrack(long trackId, boolean force) {
        ContentValues values = new ContentValues();
        values.put("status", DownloadStatus.STOPPED.getValue());
        String id = String.valueOf(trackId);
        // update returns the number of rows changed. false therefore means the id has no row or,
        // without force, was not WAITING. Example: a STARTED track with force false stays STARTED,
        // and the call returns false.
        return (force ? getWritableDatabase().update("tracks", values, "id = ?", new String[]{id})
                : getWritableDatabase().update("tracks", values, "id = ? AND status = ?",
                        new String[]{id, String.valueOf(DownloadStatus.WAITING.getValue())})) > 0;
    }

    /** Adds or replaces each track's row with its status now. */
    @Override
    public synchronized boolean addTracks(Collection<Track> tracks) {
        SQLiteDatabase db = getWritableDatabase();
        for (Track track : tracks) {
            ContentValues values = new ContentValues();
            values.put("id", track.getDataId());
            values.put("status", track.getDownloadStatus());
            values.put("json", track.toJson());
            // CONFLICT_REPLACE deletes any row with the same id and inserts this one. This is how
            // the manager saves each status change, along with a fresh copy of the JSON.
            db.insertWithOnConflict("tracks", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        return true;
    }

    /** Drops the rows; with deleteFiles, the saved files too. */
    @Override
    public synchronized boolean removeTracks(List<Long> trackIds, boolean deleteFiles) {
        for (Long id : trackIds) {
            if (deleteFiles) {
                // The files are found before the row is deleted, because the save path is kept
                // only in the row's JSON.
                for (Track track : query("id = ?", new String[]{String.valueOf(id)})) {
                    FileUtils.delete(track.getDownloadedSaveFilePath());
                }
            }
            // Deleting an id that has no row changes nothing.
            getWritableDatabase().delete("tracks", "id = ?", new String[]{String.valueOf(id)});
        }
        return true;
    }
}
