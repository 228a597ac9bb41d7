/*
 * Robolectric tests of the online audio screens against a local ContentServer: the hot list,
 * search, player controls and modes, paged category albums, and downloads. setUp starts the
 * server, points CommonRequest at it and registers a ShadowMediaPlayer duration for every audio
 * URL a test may play, all before the activity starts. tearDown stops the server. Test steps go
 * through click(), which idles the driver after each click, and through playing(), which reads the
 * current sound from the player controller.
 */
package com.hk.galraria.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.actions.ibluz.device.Transmitter;
import com.hk.galraria.ztb.R;
import com.jalretix.bluetooth.callbacks.FmRadioManager;
import com.jalretix.playback.track.CategoryAlbumFragment;
import com.jalretix.playback.track.SearchResultFragment;
import com.ximalaya.ting.android.download.DownloadManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl.PlayMode;
import com.ximalaya.ting.android.opensdk.server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class OnlineAudioTest {
    private ContentServer server;
    private MainActivity activity;
    private Transmitter transmitter;

    @Before
    public void setUp() throws Exception {
        AppDriver.newProcess();
        transmitter = AppDriver.pairTransmitter();
        server = ContentServer.start(0);
        // Must come before AppDriver.start, so the app's first requests already go to this server.
        CommonRequest.setBaseUrl(server.getBaseUrl());
        for (long id : new long[]{1001, 1002, 1003, 2001, 2002, 2003, 2004, 2005, 2006}) {
            // Ids 1001–1003 and 2001–2006 each get a duration for their audio URL. 2001 gets 3,000
            // ms and the rest 600,000 ms, so 2001 is the track that reaches its end during a test.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.getBaseUrl() + "/audio/" + id),
                    new ShadowMediaPlayer.MediaInfo(id == 2001 ? 3000 : 600000, 0));
        }
        activity = AppDriver.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        AppDriver.idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Track playing() {
        // The cast assumes the current sound is a Track. Any other sound type would throw
        // ClassCastException here.
        return (Track) activity.getPlayerController().getCurrentSound();
    }

    /**
     * Opens the page behind main_body_icon2, types the keyword and submits it, idling after each
     * click.
     */
    private void search(String keyword) {
        click(R.id.main_body_icon2);
        ((TextView) activity.findViewById(R.id.search_input)).setText(keyword);
        click(R.id.search_btn);
    }

    @Test
    public void hotListShowsFiveTracksAndATapPlaysFromThatPageOnThePhoneAudio() throws Exception {
        AppDriver.await(FmRadioManager::isConnected);
        // Sets mode 1 first, so that the switch to mode 0 on playback can be observed.
        activity.musicController.getFmRadioManager().getBluetoothDeviceManager().setMode(1);
        click(R.id.main_body_icon2);
        AppDriver.await(() -> ((ViewPager) activity.findViewById(R.id.vp)).getAdapter() != null);
        assertEquals(5, ((ViewPager) activity.findViewById(R.id.vp)).getAdapter().getCount());
        assertEquals("月亮代表我的心", text(R.id.title));
        ViewPager pager = activity.findViewById(R.id.vp);
        // The pager shows five pages. Moving to item 2 changes the title, and the tap below must
        // play 2003, the track of that page.
        pager.setCurrentItem(2);
        AppDriver.idle();
        assertEquals("橄榄树", text(R.id.title));
        pager.getChildAt(0).performClick();
        AppDriver.await(() -> playing() != null && activity.getPlayerController().isPlaying());
        assertEquals(2003, playing().getDataId());
        AppDriver.await(() -> transmitter.getMode() == 0);
        assertTrue(activity.findViewById(R.id.fmlauncher_music_playmode).isShown());
    }

    @Test
    public void searchShowsAlbumsAndSoundsAndASoundRowPlaysFromIt() throws Exception {
        // A keyword with no results. After settling, no loading dialog may still be added, and the
        // search input must still be shown.
        search("不存在的词");
        AppDriver.settle();
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("dialogLoading2") != null
                && activity.getSupportFragmentManager().findFragmentByTag("dialogLoading2").isAdded());
        assertTrue(activity.findViewById(R.id.search_input).isShown());

        ((TextView) activity.findViewById(R.id.search_input)).setText("三国");
        click(R.id.search_btn);
        AppDriver.await(() -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof SearchResultFragment);
        assertEquals("三国", text(R.id.comm_title));
        ListView list = activity.findViewById(R.id.listview);
        // One album under the default tab and three sounds under tab_sound. Row 1 must play 1002.
        assertEquals(1, list.getAdapter().getCount());
        click(R.id.tab_sound);
        assertEquals(3, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list).performClick();
        AppDriver.await(() -> playing() != null && activity.getPlayerController().isPlaying());
        assertEquals(1002, playing().getDataId());
    }

    @Test
    public void playerStepsThroughTheListCyclesModesAndAdvancesOnceAtTheEnd() throws Exception {
        search("老歌");
        AppDriver.await(() -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof SearchResultFragment);
        click(R.id.tab_sound);
        ListView list = activity.findViewById(R.id.listview);
        list.getAdapter().getView(0, null, list).performClick();
        AppDriver.await(() -> activity.getPlayerController().isPlaying());
        // Next moves from 2001 to 2002, and previous moves back to 2001.
        click(R.id.fmlauncher_music_next);
        AppDriver.await(() -> playing().getDataId() == 2002);
        click(R.id.fmlauncher_music_pre);
        AppDriver.await(() -> playing().getDataId() == 2001);

        // Each tap advances the mode one step: list, random, single loop, then list again.
        assertEquals(PlayMode.PLAY_MODEL_LIST, activity.getPlayerController().getPlayMode());
        click(R.id.fmlauncher_music_playmode);
        assertEquals(PlayMode.PLAY_MODEL_RANDOM, activity.getPlayerController().getPlayMode());
        click(R.id.fmlauncher_music_playmode);
        assertEquals(PlayMode.PLAY_MODEL_SINGLE_LOOP, activity.getPlayerController().getPlayMode());
        click(R.id.fmlauncher_music_playmode);
        assertEquals(PlayMode.PLAY_MODEL_LIST, activity.getPlayerController().getPlayMode());

        // With list mode back and 2001 lasting only 3,000 ms, playback moves on to 2002. Settling
        // afterwards checks that it stays on 2002 and does not advance a second time.
        AppDriver.await(() -> playing().getDataId() == 2002);
        AppDriver.settle();
        assertEquals(2002, playing().getDataId());
    }

    @Test
    public void categoryAlbumsLoadTheNextPageAtTheFooter() throws Exception {
        click(R.id.main_body_icon3);
        AppDriver.await(() -> activity.findViewById(R.id.listview) != null
                && ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount() == 21);
        assertEquals("有声书", text(R.id.comm_title));
        ListView list = activity.findViewById(R.id.listview);
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // First visible 15 plus 6 visible equals the total of 21, so the last row is in view. The
        // idle scroll state then loads the next page, which brings the count to 23.
        scroll.onScroll(list, 15, 6, 21);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppDriver.await(() -> list.getAdapter().getCount() == 23);
        // 17 + 6 = 23 reaches the end again, but after settling the count stays 23, so no further
        // page follows.
        scroll.onScroll(list, 17, 6, 23);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppDriver.settle();
        assertEquals(23, list.getAdapter().getCount());

        activity.onBackPressed();
        // With the server stopped, a new category fragment's request fails. After settling, no
        // loading dialog may be left behind.
        server.stop();
        Bundle args = new Bundle();
        args.putInt("category_id", 1);
        CategoryAlbumFragment offline = new CategoryAlbumFragment();
        offline.setArguments(args);
        activity.showFragment(offline);
        AppDriver.settle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialogLoading"));
    }

    @Test
    public void searchResultSoundDownloadsAndTheDownloadedTabPlaysAndDeletesIt() throws Exception {
        search("老歌");
        AppDriver.await(() -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof SearchResultFragment);
        click(R.id.tab_sound);
        ListView results = activity.findViewById(R.id.listview);
        View row = results.getAdapter().getView(1, null, results);
        row.findViewById(R.id.track_downswitch).performClick();
        // The switch reveals the download button. Rebinding the same view for position 2 must hide
        // it again, so button state does not carry over to a recycled row. The switch and button
        // are then used again on that rebound row, so two tracks are queued in total.
        assertEquals(View.VISIBLE, row.findViewById(R.id.track_downbtn).getVisibility());
        row.findViewById(R.id.track_downbtn).performClick();
        results.getAdapter().getView(2, row, results);
        assertEquals(View.GONE, row.findViewById(R.id.track_downbtn).getVisibility());
        row.findViewById(R.id.track_downswitch).performClick();
        row.findViewById(R.id.track_downbtn).performClick();
        activity.onBackPressed();
        DownloadManager downloads = DownloadManager.getInstance();
        // Waits until DownloadManager's getTracks(true) lists both tracks.
        AppDriver.await(() -> downloads.getTracks(true).size() == 2);

        activity.onBodyIcon10Click();
        AppDriver.idle();
        ListView downloaded = activity.findViewById(R.id.listView1);
        AppDriver.await(() -> downloaded.getAdapter().getCount() == 2);
        View item = downloaded.getAdapter().getView(0, null, downloaded);
        item.findViewById(R.id.track_deleteswitch).performClick();
        // The same recycling check for the delete button: a rebound row must come back with the
        // button hidden.
        downloaded.getAdapter().getView(1, item, downloaded);
        assertEquals(View.GONE, item.findViewById(R.id.track_deletebtn).getVisibility());
        Track first = (Track) downloaded.getAdapter().getItem(0);
        File saved = new File(first.getDownloadedSaveFilePath());
        // The downloaded file must exist on disk before its row is tapped, and the tap must play
        // that same track.
        assertTrue(saved.isFile());
        downloaded.getAdapter().getView(0, item, downloaded).performClick();
        AppDriver.await(() -> playing() != null && playing().getDataId() == first.getDataId());

        activity.onBodyIcon10Click();
        AppDriver.idle();
        ListView again = activity.findViewById(R.id.listView1);
        View downloadedRow = again.getAdapter().getView(0, null, again);
        downloadedRow.findViewById(R.id.track_deleteswitch).performClick();
        // Deleting the first downloaded track must drop the list to one entry and remove its file
        // from disk.
        downloadedRow.findViewById(R.id.track_deletebtn).performClick();
        AppDriver.await(() -> again.getAdapter().getCount() == 1);
        assertFalse(saved.exists());
    }
}
