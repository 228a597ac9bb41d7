/*
 * Checks that a new app process leaves a DownloadManager singleton built from the app's settings:
 * one thread, a storage cap of Long.MAX_VALUE, timeouts of 15000, no resuming of broken transfers,
 * three retries, chunks of 1000, a cache, and the app's external "mp3" files folder.
 */
package com.ximalaya.ting.android.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.hk.galraria.voip.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Test
    public void processStartBuildsTheManagerWithTheAppSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppDriver.newProcess();
        DownloadManager manager = DownloadManager.getInstance();
        assertEquals(1, manager.threadCount);
        assertEquals(Long.MAX_VALUE, manager.maxStorage);
        assertEquals(15000, manager.config.connectionTimeOut);
        assertEquals(15000, manager.config.readTimeOut);
        assertFalse(manager.resumeBroken);
        assertEquals(3, manager.retryCount);
        assertEquals(1000, manager.chunkSize);
        assertNotNull(manager.cache);
        assertEquals(app.getExternalFilesDir("mp3").getAbsolutePath(), manager.storagePath);
    }
}
