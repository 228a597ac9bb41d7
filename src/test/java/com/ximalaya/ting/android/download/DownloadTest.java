/*
 * Exercises DownloadManager and HttpDownloader against a local ContentServer. It covers whole
 * downloads into a temporary folder, keeping them across a rebuilt manager, batch queueing, stop
 * and resume, continuing a partial file and the error codes for requests that cannot be stored.
 * Each test builds its own manager through build(). The results list collects callback outcomes,
 * and download() waits for the first one and returns it.
 */
package com.ximalaya.ting.android.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hk.galraria.voip.AppDriver;
import com.ximalaya.ting.android.download.common.DownloadCallback;
import com.ximalaya.ting.android.download.common.DownloadStatus;
import com.ximalaya.ting.android.download.error.DownloadError;
import com.ximalaya.ting.android.download.http.HttpDownloader;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.server.ContentServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ContentServer server;
    /**
     * Written from the download callback and read by the test thread; download() clears it before
     * each request.
     */
    private final List<String> results = new ArrayList<>();
    private final DownloadCallback callback = new DownloadCallback() {
        @Override
        public void onSuccess() {
            results.add("ok");
        }

        @Override
        public void onError(DownloadError error) {
            results.add("error " + error.getCode());
        }
    };

    @Before
    public void setUp() throws Exception {
        AppDriver.newProcess();
        server = ContentServer.start(0);
        CommonRequest.setBaseUrl(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private DownloadConfigBuilder builder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every manager here saves into the test's temporary folder with 1000-byte chunks. A new
        // builder is returned each call, so a test can add settings such as setMaxSize.
        return new DownloadConfigBuilder(app).setSaveDirectory(folder.getRoot().getPath()).setChunkSize(1000);
    }

    private static DownloadManager build(DownloadConfigBuilder builder) {
        // The static instance is cleared first so that getInstance() builds a manager from this
        // builder. Otherwise it would return the one that AppDriver.newProcess() or an earlier
        // build left.
        DownloadManager.instance = null;
        return builder.getInstance();
    }

    private String download(DownloadManager manager, long id) throws InterruptedException {
        // Cleared so that the entry returned belongs to this request, not to an earlier one.
        results.clear();
        manager.download(id, callback);
        AppDriver.await(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void downloadedTrackIsSavedAndKeptAcrossARestart() throws Exception {
        DownloadManager manager = build(builder());
        assertEquals("ok", download(manager, 2001));
        // getTracks(true) lists finished tracks and getTracks(false) unfinished ones. The finished
        // list fills after the callback, hence the wait.
        AppDriver.await(() -> manager.getTracks(true).size() == 1);
        File saved = new File(manager.getTracks(true).get(0).getDownloadedSaveFilePath());
        assertEquals(folder.getRoot(), saved.getParentFile());
        // Track 2001 from the content server is 8044 bytes long.
        assertEquals(8044, saved.length());
        assertTrue(manager.getTracks(false).isEmpty());
        assertEquals(DownloadStatus.FINISHED, manager.status(2001));

        // A second manager over the same folder must find the finished track again. Deleting the
        // track through that manager must also remove the saved file.
        DownloadManager restarted = build(builder());
        AppDriver.await(() -> restarted.getTracks(true).size() == 1);
        restarted.delete(2001);
        AppDriver.await(() -> restarted.getTracks(true).isEmpty());
        assertFalse(saved.exists());
    }

    @Test
    public void batchQueuesOnlyItsDownloadableTracks() throws Exception {
        DownloadManager manager = build(builder());
        Map<String, String> params = new HashMap<>();
        // The server has no download for 2103 (the error test gets NOT_FOUND for it), so only 2002
        // may be queued.
        params.put("ids", "2002,2103");
        CommonRequest.getBatchTracks(params, new BatchTrackCallback(manager, callback, Arrays.asList(2002L, 2103L), false, null));
        AppDriver.await(() -> !results.isEmpty());
        AppDriver.await(() -> !manager.getTracks(false).isEmpty());
        assertEquals(1, manager.getTracks(false).size());
        assertEquals(2002, manager.getTracks(false).get(0).getDataId());
    }

    @Test
    public void stoppedTrackWaitsUntilResumed() throws Exception {
        DownloadManager manager = build(builder());
        // A track added with false must wait in the unfinished list as STOPPED, and it downloads
        // only after resume().
        Track track = new Track(new JSONObject().put("id", 2002).put("download_url", server.getBaseUrl() + "/audio/2002"));
        manager.addTracks(Arrays.asList(track), false);
        AppDriver.await(() -> manager.getTracks(false).size() == 1);
        assertEquals(DownloadStatus.STOPPED, manager.status(2002));
        manager.resume(2002);
        AppDriver.await(() -> manager.getTracks(true).size() == 1);
    }

    @Test
    public void resumedTransferContinuesFromTheSavedBytes() throws Exception {
        // Seeds a partial file of 3000 bytes, each 7, at the save path plus ".tmp", where a broken
        // transfer would have left it.
        File target = new File(folder.getRoot(), "2003.mp3");
        byte[] before = new byte[3000];
        Arrays.fill(before, (byte) 7);
        try (FileOutputStream out = new FileOutputStream(target.getPath() + ".tmp")) {
            out.write(before);
        }
        HttpDownloader downloader = new HttpDownloader(server.getBaseUrl() + "/audio/2003");
        downloader.setResumeBroken(true);
        downloader.setSavePath(target.getPath());
        downloader.setChunkSize(1000);
        // With resumeBroken on, the 3000 saved bytes must stay as the head of the 8044-byte
        // result, and the other 5044 bytes must come from the server. No ".tmp" file may remain
        // afterwards.
        assertTrue(downloader.download());
        byte[] saved = Files.readAllBytes(target.toPath());
        assertEquals(8044, saved.length);
        assertArrayEquals(before, Arrays.copyOf(saved, 3000));
        assertFalse(new File(target.getPath() + ".tmp").exists());
    }

    @Test
    public void requestsThatCannotBeStoredSayWhy() throws Exception {
        DownloadManager manager = build(builder());
        // An unknown id (9999) and a track without a download (2103) both give NOT_FOUND.
        assertEquals("error " + DownloadError.NOT_FOUND, download(manager, 9999));
        assertEquals("error " + DownloadError.NOT_FOUND, download(manager, 2103));
        // Fills pendingTracks directly with 500 entries; the next request must then be refused
        // with TOO_MANY_TASKS.
        for (long id = 1; id <= 500; id++) {
            manager.pendingTracks.put(id, new Track(new JSONObject().put("id", id)));
        }
        assertEquals("error " + DownloadError.TOO_MANY_TASKS, download(manager, 2002));

        // A cap of 5000 bytes is below the 8044-byte track.
        DownloadManager limited = build(builder().setMaxSize(5000));
        assertEquals("error " + DownloadError.STORAGE_LIMIT_EXCEEDED, download(limited, 2002));

        // The save folder exists when the manager is built but is deleted before the request, and
        // that must be reported as DISK_FULL.
        File gone = folder.newFolder("gone");
        DownloadManager full = build(new DownloadConfigBuilder(RuntimeEnvironment.getApplication()).setSaveDirectory(gone.getPath()));
        assertTrue(gone.delete());
        assertEquals("error " + DownloadError.DISK_FULL, download(full, 2002));
    }
}
