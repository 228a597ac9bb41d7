/*
 * Robolectric tests of the navigation chooser. They cover which map apps it lists, the download
 * link for an app that is not installed, starting the chosen app at the last GPS fix, and pausing
 * card music while navigating. install() and fix() write into the shadow package and location
 * managers before the activity starts, so the app sees them on its first read. row() builds a
 * fresh row view from the chooser's adapter, which lets a test inspect and click rows without
 * scrolling.
 */
package com.hk.galraria.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hk.galraria.ztb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppDriver.newProcess();
    }

    /**
     * The label is set as nonLocalizedLabel, so the package manager can return it without any
     * resources for the package.
     */
    private static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Only the GPS provider gets a last known location; other providers keep none.
     */
    private static void fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * Passing a null convertView inflates a new row on every call, so state changed on one
     * returned view never shows in another.
     */
    private View row(int position) {
        ListView list = activity.navigationFragment.getView().findViewById(R.id.navi_dialog_list_view);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void chooserListsTheAppsAndStartsTheChosenOneAtTheLastFix() throws Exception {
        install("com.baidu.BaiduMap", "百度地图Pro");
        install("com.autonavi.xmgd.navigator", "高德导航Pro");
        fix(39.9, 116.4);
        activity = AppDriver.start();
        activity.onBodyIcon4Click();
        AppDriver.idle();
        ListView list = activity.navigationFragment.getView().findViewById(R.id.navi_dialog_list_view);
        // The count is 3 although only two packages are installed, so the entries do not depend on
        // what is installed. An installed entry shows its package label and hides its download
        // button.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("百度地图Pro", ((TextView) row(0).findViewById(R.id.navi_name_tv)).getText().toString());
        assertEquals(View.GONE, row(0).findViewById(R.id.dialog_down_load_btn).getVisibility());
        // Row 1's package is not among those installed here, so it keeps its built-in name and
        // download button. The button must open ifengstar_url followed by the path ending in
        // map=amap.
        View missing = row(1);
        assertEquals("高德地图", ((TextView) missing.findViewById(R.id.navi_name_tv)).getText().toString());
        missing.findViewById(R.id.dialog_down_load_btn).performClick();
        assertEquals(activity.getString(R.string.ifengstar_url) + "/wap/download/mapApp?map=amap",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Tapping row 0's icon stores its package as the chosen navigation app.
        row(0).findViewById(R.id.user_navi_baidu_iv).performClick();
        assertEquals("com.baidu.BaiduMap", activity.naviSettings.getNaviPackage());
        // The call button needs a fix, so the test waits until the fragment has read the one set
        // by fix().
        AppDriver.await(() -> activity.navigationFragment.getLastLocation() != null);
        activity.navigationFragment.getView().findViewById(R.id.dialog_call_tv).performClick();
        Intent navigation = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", navigation.getPackage());
        // The fix of 39.9, 116.4 must appear in the intent data as "latlng:39.9,116.4".
        assertTrue(navigation.getDataString(), navigation.getDataString().contains("latlng:39.9,116.4"));
    }

    @Test
    public void amapNavigationWritesThePointWhateverTheLocale() throws Exception {
        Locale locale = Locale.getDefault();
        // The German locale formats decimals with a comma, so a locale-dependent format would
        // write "31,200000". The assertion requires dots and six decimals. The previous default is
        // restored in finally, even when the test fails.
        Locale.setDefault(Locale.GERMANY);
        try {
            install("com.autonavi.minimap", "高德地图");
            fix(31.2, 121.5);
            activity = AppDriver.start();
            activity.onBodyIcon4Click();
            AppDriver.await(() -> activity.navigationFragment.getLastLocation() != null);
            activity.navigationFragment.getView().findViewById(R.id.dialog_call_tv).performClick();
            String data = shadowOf(activity).getNextStartedActivity().getDataString();
            assertTrue(data, data.contains("lat=31.200000&lon=121.500000"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void withoutAnAppOrAFixNothingStarts() throws Exception {
        activity = AppDriver.start();
        activity.onBodyIcon4Click();
        // With no app installed and no fix, the fragment keeps a null location after settling, and
        // the call button starts nothing.
        AppDriver.settle();
        assertNull(activity.navigationFragment.getLastLocation());
        activity.navigationFragment.getView().findViewById(R.id.dialog_call_tv).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cardMusicPausesForNavigationAndPlaysOnAfter() throws Exception {
        install("com.autonavi.minimap", "高德地图");
        fix(31.2, 121.5);
        com.actions.ibluz.device.Transmitter transmitter = AppDriver.pairTransmitter();
        transmitter.putSongsOnCard(new com.actions.ibluz.device.DevicePlayer.Song("Song A.mp3", 200_000));
        // The controller is built directly instead of through AppDriver.start, so the test can
        // pause and resume this same activity later.
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        AppDriver.await(com.jalretix.bluetooth.callbacks.FmRadioManager::isConnected);
        activity.findViewById(R.id.main_body_icon2).performClick();
        AppDriver.await(() -> activity.findViewById(R.id.comm_title_music3).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.comm_title_music3).performClick();
        AppDriver.await(() -> ((ListView) activity.findViewById(R.id.listView1)).getAdapter() != null
                && ((ListView) activity.findViewById(R.id.listView1)).getAdapter().getCount() == 1);
        ((ListView) activity.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
        // Card playback must be running before navigation starts, or the mode changes below would
        // prove nothing.
        AppDriver.await(() -> activity.musicController.getFmRadioManager().isPlaying());

        activity.onBodyIcon4Click();
        AppDriver.await(() -> activity.navigationFragment.getLastLocation() != null);
        activity.navigationFragment.getView().findViewById(R.id.dialog_call_tv).performClick();
        assertEquals("com.autonavi.minimap", shadowOf(activity).getNextStartedActivity().getPackage());
        // Starting navigation must move the transmitter to mode 0. A pause followed by a resume
        // must bring it back to mode 1.
        AppDriver.await(() -> transmitter.getMode() == 0);
        controller.pause().resume();
        AppDriver.await(() -> transmitter.getMode() == 1);
    }
}
