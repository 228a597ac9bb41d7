/*
 * Robolectric tests of the music screens against a transmitter paired through AppDriver. They
 * cover card songs listed and played on the transmitter, phone songs read from the media store and
 * played locally, and the shortcut that opens a web page. setUp starts a new app process and pairs
 * the transmitter before each test. The helpers click and then idle the driver, so the UI's
 * reaction has run before the next step. Phone music reads its songs through MediaStoreProvider,
 * whose static cursor a test fills before the provider is registered and the activity started.
 */
package com.hk.galraria.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.actions.ibluz.device.DevicePlayer.Song;
import com.actions.ibluz.device.Transmitter;
import com.hk.galraria.ztb.R;
import com.jalretix.bluetooth.callbacks.FmRadioManager;
import com.jalretix.ui.m.musicbox.CardSongAdapter;
import com.jalretix.ui.m.musicbox.SongItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MusicBoxTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Transmitter transmitter;

    @Before
    public void setUp() throws Exception {
        AppDriver.newProcess();
        transmitter = AppDriver.pairTransmitter();
    }

    /**
     * Idling after the click lets handlers and messages posted by the click run before the caller
     * asserts.
     */
    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.idle();
    }

    private static ListView list(MainActivity activity) {
        return activity.findViewById(R.id.listView1);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cardSongsListPlayOnTheTransmitterAndFollowItsControls() throws Exception {
        transmitter.putSongsOnCard(new Song("\u00FFSong A.mp3", 200_000), new Song("Song B.mp3", 95_000), new Song("Song C.mp3", 1000),
                new Song("Song D.mp3", 1000), new Song("Song E.mp3", 1000), new Song("Song F.mp3", 1000), new Song("Song G.mp3", 1000));
        MainActivity activity = AppDriver.start();
        AppDriver.await(FmRadioManager::isConnected);
        click(activity, R.id.main_body_icon2);
        AppDriver.await(() -> activity.findViewById(R.id.comm_title_music3).getVisibility() == View.VISIBLE);

        click(activity, R.id.comm_title_music3);
        AppDriver.await(() -> list(activity).getAdapter() != null && list(activity).getAdapter().getCount() == 7);
        // Opening the card list must also switch the transmitter to mode 1.
        assertEquals(1, transmitter.getMode());
        assertEquals("Song A.mp3", ((SongItem) list(activity).getAdapter().getItem(0)).getName());
        // Waits for the loading dialog to be gone before tapping a row, so the tap reaches the
        // list.
        AppDriver.await(() -> activity.getSupportFragmentManager().findFragmentByTag("dialogLoading2") == null);

        // List position 1 must make the card's current index 2, so the card index runs one ahead
        // of the list position.
        list(activity).performItemClick(null, 1, 1);
        AppDriver.await(() -> transmitter.card.getCurrentIndex() == 2 && transmitter.card.getState() == 1);
        AppDriver.await(() -> activity.findViewById(R.id.launcher_music_song_name) != null
                && "Song B".equals(text(activity, R.id.launcher_music_song_name)));
        // 95,000 ms is 95 seconds, which is 1 minute 35, shown as "01:35".
        AppDriver.await(() -> "01:35".equals(text(activity, R.id.fmlauncher_time_end)));

        // Next moves the card index from 2 to 3. Play then changes the card state from 1 to 2.
        click(activity, R.id.fmlauncher_music_next);
        AppDriver.await(() -> transmitter.card.getCurrentIndex() == 3);
        click(activity, R.id.fmlauncher_music_play);
        AppDriver.await(() -> transmitter.card.getState() == 2);

        SeekBar volume = activity.findViewById(R.id.fmlauncher_volumseekbar);
        volume.setProgress(7);
        // setProgress does not call the listener's stop callback, so onStopTrackingTouch is called
        // by hand, as lifting a finger would. The mute click after it must leave both volume 7 and
        // muted set on the transmitter.
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        click(activity, R.id.fmlauncher_volum);
        AppDriver.await(() -> transmitter.getVolume() == 7 && transmitter.isMuted());

        click(activity, R.id.comm_title_music3);
        AppDriver.await(() -> list(activity).getAdapter().getCount() == 7);
        // Replacing the card contents with one song must refresh the open list to that single
        // song. Emptying the card must then hide the card tab entirely.
        transmitter.putSongsOnCard(new Song("Song X.mp3", 1000));
        AppDriver.await(() -> list(activity).getAdapter().getCount() == 1
                && "Song X.mp3".equals(((SongItem) list(activity).getAdapter().getItem(0)).getName()));
        transmitter.putSongsOnCard();
        AppDriver.await(() -> activity.findViewById(R.id.comm_title_music3).getVisibility() == View.GONE);
    }

    /** The phone's media store, holding the songs a test puts there. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance itself. query returns this
         * same cursor for any uri, projection, selection or order.
         */
        static Cursor songs;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return songs;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Creates an empty file and registers a 200,000 ms duration for its path with
     * ShadowMediaPlayer, so the shadow MediaPlayer can prepare and play it.
     */
    private File song(String name) throws Exception {
        File file = folder.newFile(name);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(200000, 0));
        return file;
    }

    @Test
    public void phoneMusicListsPlaysAndHighlightsTheMediaStoreSongs() throws Exception {
        MatrixCursor songs = new MatrixCursor(new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA});
        songs.addRow(new Object[]{"Alpha", "First", "Ann", song("alpha.mp3").getPath()});
        songs.addRow(new Object[]{"Bravo", "Second", "Bob", song("bravo.mp3").getPath()});
        // This path is never created, so the third row points at a missing file.
        songs.addRow(new Object[]{"Zulu", "Third", "Zed", new File(folder.getRoot(), "gone.mp3").getPath()});
        MediaStoreProvider.songs = songs;
        // Registers the provider under the MediaStore authority, so media-store queries from the
        // app reach this cursor.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        MainActivity activity = AppDriver.start();
        click(activity, R.id.main_body_icon7);
        AppDriver.await(() -> list(activity).getAdapter().getCount() == 3);
        // A tap under tab_loc_3 must not start local playback, so the index stays -1. tab_loc_1 is
        // then reselected for the rest of the test.
        click(activity, R.id.tab_loc_3);
        list(activity).performItemClick(null, 0, 0);
        assertEquals(-1, activity.musicController.localPlayer.getCurrentIndex());
        click(activity, R.id.tab_loc_1);

        // Position 2 is Zulu, whose file does not exist. The tap must show the toast and leave the
        // index at -1.
        list(activity).performItemClick(null, 2, 2);
        assertEquals("当前音频文件不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, activity.musicController.localPlayer.getCurrentIndex());

        // Position 1 is Bravo, whose file exists. It plays and the adapter's highlight moves to
        // index 1.
        list(activity).performItemClick(null, 1, 1);
        assertTrue(activity.musicController.localPlayer.isPlaying());
        AppDriver.await(() -> ((CardSongAdapter) list(activity).getAdapter()).getSelectedIndex() == 1);

        // comm_title_right opens the player view. It must show Bravo and the pause icon, because
        // playback is running.
        click(activity, R.id.comm_title_right);
        AppDriver.await(() -> "Bravo".equals(text(activity, R.id.launcher_music_song_name)));
        assertEquals(R.drawable.fmlauncher_music_pause_btn,
                shadowOf(((ImageView) activity.findViewById(R.id.fmlauncher_music_play)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void siteShortcutPlaysThePhoneAudioInTheBrowser() throws Exception {
        MainActivity activity = AppDriver.start();
        AppDriver.await(FmRadioManager::isConnected);
        // Sets mode 1 first, so that the later switch to mode 0 can be observed.
        activity.musicController.getFmRadioManager().getBluetoothDeviceManager().setMode(1);
        AppDriver.await(() -> transmitter.getMode() == 1);
        // The same id is clicked twice in a row. Only after the second click does the test expect
        // mode 0 and the loaded page.
        click(activity, R.id.main_body_icon2);
        click(activity, R.id.main_body_icon2);
        AppDriver.await(() -> transmitter.getMode() == 0);
        WebView page = activity.findViewById(R.id.web_webview);
        assertEquals(activity.getString(R.string.url_qq), shadowOf(page).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.music_qq), text(activity, R.id.comm_title_middle));
        // The left title button goes back to the music page, where comm_title_music1 is shown.
        click(activity, R.id.comm_title_left);
        assertTrue(activity.findViewById(R.id.comm_title_music1).isShown());
    }
}
