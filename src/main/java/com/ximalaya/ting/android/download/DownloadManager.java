/*
 * Keeps the download state in memory as two maps keyed by track id: pendingTracks for unfinished
 * tracks and trackCache for finished ones. Both are mirrored row by row in the TrackStore. A
 * started track gets a TrackDownloadTask in taskMap, queued on the transfers pool. The task
 * reports back through onTransferStarted, onTransferFinished, onTransferStopped or
 * onTransferCancelled, and each of these updates the track, saves it and refreshes the lists.
 * resume, pause, cancel and delete are submitted to the TaskExecutor's single background thread,
 * so they run in the order they were called. refreshLists copies the maps and swaps the copies
 * into downloaded and downloading on the main thread, then notifies the observers.
 */
package com.ximalaya.ting.android.download;

import android.app.Application;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.ximalaya.ting.android.download.api.TrackStore;
import com.ximalaya.ting.android.download.callback.TaskHandle;
import com.ximalaya.ting.android.download.callback.TaskListener;
import com.ximalaya.ting.android.download.common.DownloadCallback;
import com.ximalaya.ting.android.download.common.DownloadStatus;
import com.ximalaya.ting.android.download.error.DownloadError;
import com.ximalaya.ting.android.download.exception.CancelledException;
import com.ximalaya.ting.android.download.http.HttpDownloader;
import com.ximalaya.ting.android.download.http.cache.ManualCache;
import com.ximalaya.ting.android.download.util.FilePaths;
import com.ximalaya.ting.android.download.util.FileUtils;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.httputil.Config;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the online platform's tracks. Built once, from DownloadConfigBuilder, at process start.
 * Tracks wait, transfer on threadCount threads and end up downloaded; the list is kept in a TrackStore
 * across restarts. Bookkeeping runs on one background thread; the lists the screens show are updated
 * on the main thread.
 */
public class DownloadManager {
    /**
     * volatile, so a value written on one thread is seen by readers on others. This class never
     * assigns it, so getInstance returns null until it is set from outside.
     */
    static volatile DownloadManager instance;

    final Application context;
    /**
     * Only the two timeouts are copied into it, in the constructor.
     */
    final Config config = new Config();
    final ManualCache cache;
    final int chunkSize;
    final boolean resumeBroken;
    final int threadCount;
    final int retryCount;
    final String storagePath;
    final long maxStorage;
    /**
     * Always the DbTrackStore created in the constructor.
     */
    final TrackStore taskStore;
    /** Unfinished tracks and the tasks transferring or queued for them. */
    final Map<Long, Track> pendingTracks = Collections.synchronizedMap(new LinkedHashMap<Long, Track>());
    /**
     * At most one entry per track id. An entry is removed when the task's transfer ends or when
     * the track is removed.
     */
    final Map<Long, TrackDownloadTask> taskMap = Collections.synchronizedMap(new HashMap<Long, TrackDownloadTask>());
    /** Finished tracks. */
    final Map<Long, Track> trackCache = Collections.synchronizedMap(new LinkedHashMap<Long, Track>());
    /**
     * cancelAll on this group stops every transfer registered in it.
     */
    final HttpDownloader.Group downloader = new HttpDownloader.Group();
    final List<TaskListener> listeners = new ArrayList<>();
    /**
     * At most threadCount transfers run at once; further tasks wait in the pool's queue until a
     * thread is free.
     */
    final ExecutorService transfers;
    /** Told of errors that come with no callback of their own. */
    DownloadCallback listener;
    private TaskHandle taskHandle;
    private final TaskExecutor executor = new TaskExecutor();
    /**
     * downloaded, downloading and trackLists are touched only by the runnable that refreshLists
     * posts to the main thread, so read them only on that thread.
     */
    private final List<Track> downloaded = new ArrayList<>();
    private final List<Track> downloading = new ArrayList<>();
    private final DataSetObservable trackLists = new DataSetObservable();

    DownloadManager(DownloadConfigBuilder builder) {
        context = builder.context;
        config.connectionTimeOut = builder.connectTimeout;
        config.readTimeOut = builder.readTimeout;
        cache = builder.cache;
        chunkSize = builder.chunkSize;
        resumeBroken = builder.resumeBroken;
        threadCount = builder.threadCount;
        retryCount = builder.retryCount;
        storagePath = builder.saveDirectory;
        maxStorage = builder.maxSize;
        // newFixedThreadPool throws IllegalArgumentException when threadCount is below 1. Daemon
        // threads do not keep the process alive on their own.
        transfers = Executors.newFixedThreadPool(threadCount, r -> {
            Thread thread = new Thread(r, "download transfer");
            thread.setDaemon(true);
            return thread;
        });
        taskStore = new DbTrackStore(context);
        // nothing transfers across a restart
        taskStore.moveStatus(DownloadStatus.STARTED, DownloadStatus.STOPPED);
        // The load runs after the status move, so no loaded track reads STARTED. A track that is
        // STOPPED or WAITING goes into pendingTracks but gets no task here.
        for (Track track : taskStore.getAllTracks()) {
            if (track.getDownloadStatus() == DownloadStatus.FINISHED.getValue()) {
                trackCache.put(track.getDataId(), track);
            } else {
                pendingTracks.put(track.getDataId(), track);
            }
        }
        // The lists are filled by a posted runnable, so getTracks returns empty lists until the
        // main thread has run it.
        refreshLists();
    }

    public static DownloadManager getInstance() {
        return instance;
    }

    /**
     * The save directory must be named and exist, or be creatable.
     */
    static void checkSaveDirectory(String saveDirectory) {
        if (saveDirectory == null || saveDirectory.isEmpty()) {
            throw new IllegalArgumentException("save directory is empty");
        }
        File dir = new File(saveDirectory);
        // mkdirs also creates missing parents. A path that already exists as a plain file fails,
        // because mkdirs then returns false.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalArgumentException("cannot create save directory " + saveDirectory);
        }
    }

    TrackStore getTrackStore() {
        return taskStore;
    }

    TaskExecutor getExecutor() {
        return executor;
    }

    void setTaskHandle(TaskHandle handle) {
        taskHandle = handle;
    }

    void notifyError(int code, String message, DownloadCallback callback) {
        // The delivery is posted to the main thread; the callback passed may be null.
        executor.post(new ErrorNotifier(this, callback, code, message));
    }

    void notifyError(String message) {
        executor.post(new ToastTask(this, message));
    }

    long getDownloadedSize() {
        long size = 0;
        // The lock is needed because iterating the values of a synchronized map is not guarded by
        // the wrapper. Only finished tracks count toward the total.
        synchronized (trackCache) {
            for (Track track : trackCache.values()) {
                size += track.getDownloadSize();
            }
        }
        return size;
    }

    Collection<TrackDownloadTask> getDownloadTasks() {
        synchronized (taskMap) {
            // Returns a copy, so callers can iterate while tasks are added and removed.
            return new ArrayList<>(taskMap.values());
        }
    }

    /** Queues the tracks not known yet, and starts them when autoStart. */
    void addTracks(List<Track> tracks, boolean autoStart) {
        List<Track> added = new ArrayList<>();
        for (Track track : tracks) {
            // An id that is already pending or finished is skipped, so adding a known track has no
            // effect. A duplicate within the same list is also skipped, because the first copy is
            // put into pendingTracks during this loop.
            if (!pendingTracks.containsKey(track.getDataId()) && !trackCache.containsKey(track.getDataId())) {
                // Example: storagePath /sdcard/dl and data id 42 give /sdcard/dl/42.mp3.
                track.setDownloadedSaveFilePath(new File(storagePath, track.getDataId() + ".mp3").getPath());
                // A track is WAITING when it will start now; otherwise it is STOPPED until resume.
                track.setDownloadStatus((autoStart ? DownloadStatus.WAITING : DownloadStatus.STOPPED).getValue());
                pendingTracks.put(track.getDataId(), track);
                added.add(track);
            }
        }
        // Rows are saved before any task starts, so each later status save replaces an existing
        // row.
        taskStore.addTracks(added);
        if (autoStart) {
            for (Track track : added) {
                start(track);
            }
        }
        refreshLists();
    }

    private void start(Track track) {
        DownloadRequest request = new DownloadRequest(this, track);
        // Giving the task the request's downloader is what lets stop() reach the running transfer.
        request.task.downloader = request.downloader;
        // The task is registered before it is queued, so it can be found by id as soon as a
        // transfer thread might run it.
        taskMap.put(track.getDataId(), request.task);
        request.task.enqueue();
    }

    void onTransferStarted(TrackDownloadTask task) {
        // Called on a transfer thread.
        setStatus(task.track, DownloadStatus.STARTED);
    }

    void onTransferFinished(TrackDownloadTask task) {
        // The track moves from pendingTracks to trackCache before FINISHED is saved, so the
        // refresh in setStatus already lists it as downloaded.
        taskMap.remove(task.track.getDataId());
        pendingTracks.remove(task.track.getDataId());
        trackCache.put(task.track.getDataId(), task.track);
        setStatus(task.track, DownloadStatus.FINISHED);
    }

    /**
     * The track stays in pendingTracks as STOPPED, so resume can start it again. failure is null
     * when the transfer was stopped rather than failing.
     */
    void onTransferStopped(TrackDownloadTask task, IOException failure) {
        taskMap.remove(task.track.getDataId());
        setStatus(task.track, DownloadStatus.STOPPED);
        if (failure != null) {
            // No callback is passed. The message is a fixed prefix followed by the exception's
            // message.
            notifyError(DownloadError.TRANSFER_FAILED, "下载失败：" + failure.getMessage(), null);
        }
    }

    void onTransferCancelled(TrackDownloadTask task) {
        taskMap.remove(task.track.getDataId());
        // Only the temporary file is deleted here; a complete file at the save path is not
        // touched.
        FileUtils.delete(FilePaths.getTempFilePath(task.track.getDownloadedSaveFilePath()));
        cancelTrack(task.track, new CancelledException("removed by user"));
    }

    /**
     * Each status change rewrites the track's row through addTrack and refreshes the lists. It is
     * called from transfer threads as well as the background thread.
     */
    private void setStatus(Track track, DownloadStatus status) {
        track.setDownloadStatus(status.getValue());
        taskStore.addTrack(track);
        refreshLists();
    }

    /** Drops a pending track that will not be downloaded. */
    void cancelTrack(Track track, CancelledException reason) {
        // Both tasks go to the same single background thread in order, so the lists are refreshed
        // only after RemoveTrackTask has run.
        executor.submit(new RemoveTrackTask(this, track));
        executor.submit(this::refreshLists);
    }

    void onTracksDeleted() {
        refreshLists();
    }

    /**
     * Drops the tracks, stopping what transfers; with deleteFiles their files go too. With
     * finishedOnly, unfinished tracks are left alone.
     */
    void removeTracks(List<Long> trackIds, boolean deleteFiles, boolean finishedOnly) {
        for (Long id : trackIds) {
            // Finished tracks are checked first. An id found there is never looked up among the
            // pending ones.
            Track track = trackCache.remove(id);
            if (track == null && !finishedOnly) {
                track = pendingTracks.remove(id);
                TrackDownloadTask task = taskMap.remove(id);
                if (task != null) {
                    // dequeue keeps a task that is still queued from starting, and stop covers a
                    // task that is already transferring.
                    task.dequeue();
                    task.stop();
                }
            }
            if (track != null && deleteFiles) {
                // Both the complete file and any partial temporary file are deleted.
                FileUtils.delete(track.getDownloadedSaveFilePath());
                FileUtils.delete(FilePaths.getTempFilePath(track.getDownloadedSaveFilePath()));
            }
        }
        // Files were handled above, so the store is asked only to drop rows.
        taskStore.removeTracks(trackIds, false);
        refreshLists();
    }

    /** The screens' lists follow the manager's maps, on the main thread. */
    private void refreshLists() {
        final List<Track> finished;
        final List<Track> unfinished;
        // Each copy is taken on the calling thread under that map's lock. Only the copies reach
        // the main thread, so the screens never iterate the live maps.
        synchronized (trackCache) {
            finished = new ArrayList<>(trackCache.values());
        }
        synchronized (pendingTracks) {
            unfinished = new ArrayList<>(pendingTracks.values());
        }
        executor.post(() -> {
            downloaded.clear();
            downloaded.addAll(finished);
            downloading.clear();
            downloading.addAll(unfinished);
            // Observers run right after both lists have been swapped, on the main thread.
            trackLists.notifyChanged();
        });
    }

    /** The downloaded (true) or unfinished tracks; the list is kept up to date on the main thread. */
    public List<Track> getTracks(boolean finished) {
        // Returns the live list, not a copy, and its contents change with every refresh.
        return finished ? downloaded : downloading;
    }

    /** Told on the main thread whenever getTracks' lists change. */
    public void registerTrackListObserver(DataSetObserver observer) {
        trackLists.registerObserver(observer);
    }

    public void unregisterTrackListObserver(DataSetObserver observer) {
        trackLists.unregisterObserver(observer);
    }

    /** Looks the track up on the content server, checks it can be stored, and downloads it. */
    public void download(long trackId, DownloadCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("ids", String.valueOf(trackId));
        // Only this one id is asked for; BatchTrackCallback receives the server's answer.
        CommonRequest.getBatchTracks(params, new BatchTrackCallback(this, callback, new TrackIdList(this, trackId), true, null));
    }

    /** Starts a stopped track again, from the bytes it has when resumeBroken. */
    public void resume(final long trackId) {
        // Runs on the background thread, in order with the other requests.
        executor.submit(() -> {
            Track track = pendingTracks.get(trackId);
            TrackDownloadTask task = taskMap.get(trackId);
            // A track starts only if it is pending and has no queued or running task, so repeated
            // resume calls do not start a second transfer. A finished or unknown id is ignored.
            if (track != null && (task == null || !task.isActive())) {
                // WAITING is saved before start queues the task.
                setStatus(track, DownloadStatus.WAITING);
                start(track);
            }
        });
    }

    public void pause(long trackId) {
        executor.submit(new BatchStopTask(this, new TrackIdList(this, trackId), new ListsRefresh()));
    }

    /** Stops an unfinished track and drops it with its partial file. */
    public void cancel(long trackId) {
        executor.submit(new RemoveTracksTask(this, new TrackIdList(this, trackId), new ListsRefresh()));
    }

    /** Drops a track and its file. */
    public void delete(long trackId) {
        executor.submit(new DeleteTask(this, new TrackIdList(this, trackId), new ListsRefresh()));
    }

    /** null for a track the manager does not know. */
    public DownloadStatus status(long trackId) {
        // Pending tracks are checked first, and an id found in neither map gives null.
        Track track = pendingTracks.get(trackId);
        if (track == null) {
            track = trackCache.get(trackId);
        }
        // A stored status value that matches no constant reads as WAITING, through
        // DownloadStatus.valueOf.
        return track == null ? null : DownloadStatus.valueOf(track.getDownloadStatus());
    }

    /** Brings the screens' lists up to date when a request is done. */
    private class ListsRefresh implements DownloadCallback {
        @Override
        public void onSuccess() {
            // Success and error both refresh, so the lists reflect whatever the request changed.
            refreshLists();
        }

        @Override
        public void onError(DownloadError error) {
            refreshLists();
        }
    }
}
