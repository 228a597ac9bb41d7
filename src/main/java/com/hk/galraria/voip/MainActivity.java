/*
 * Runs every screen inside one activity: the home fragment sits in the content container and other
 * screens replace it on the back stack, the music box being found again by its tag. onCreate
 * builds the shared objects in order, from the account session and its result handler through the
 * Bluetooth device manager, the radio manager wrapping it and the music controller, to the player
 * controller, location helper and discovery timer. Transmitter events reach this activity and are
 * passed on to the music box only while it is added. Each new connection starts a binding check,
 * which a disconnect stops.
 */
package com.hk.galraria.voip;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.android.account.UserSession;
import com.hk.galraria.ztb.R;
import com.jalretix.bluetooth.callbacks.FmRadioManager;
import com.jalretix.bluetooth.callbacks.PlaybackCallback;
import com.jalretix.fmradio.FmRadioFragment;
import com.jalretix.music.ui.BrowserFragment;
import com.jalretix.music.ui.MusicBoxFragment;
import com.jalretix.music.ui.MusicPlayController;
import com.jalretix.music.ui.OnSongInfoListener;
import com.jalretix.playback.track.CategoryAlbumFragment;
import com.jalretix.playback.track.PlayerActivity;
import com.jalretix.playback.track.PlayerController;
import com.jalretix.playback.track.PlayerFragment;
import com.jalretix.playback.track.PlaylistFragment;
import com.jalretix.playback.track.SearchResultFragment;
import com.jalretix.ui.account.HostFragment;
import com.jalretix.ui.feature.findcar2.FindCarBaseActivity;
import com.jalretix.ui.host.ModeHostActivity;
import com.jalretix.ui.m.musicbox.LocalMusicPlayer;
import com.jalretix.ui.m.musicbox.MusicBoxController;
import com.jalretix.ui.main.MainFragment;
import com.jalretix.ui.navi.NaviAppHelper;
import com.jalretix.ui.navi.NaviCallback;
import com.jalretix.ui.navi.NaviDialogFragment;
import com.jalretix.ui.navi.NaviSettings;
import com.baidu.location.BDLocation;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.category.Category;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.zenvaria.lib.bluetooth.entities.BluetoothDeviceMusicSongEntity;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one activity: it hosts the home screen and the screens opened from it, and holds the
 * state they share.
 */
public class MainActivity extends FindCarBaseActivity implements ConnectionHostActivity, ModeHostActivity, TipDisplay,
		PlayerActivity, OnSongInfoListener, PlaybackCallback, NaviCallback {

	/**
	 * Tag that lets onCreate find the restored home fragment after the activity is recreated.
	 */
	private static final String HOME_TAG = "home";
	/**
	 * musicBox() finds the music box by this tag, so showMusicBox must add it under the same one.
	 */
	private static final String MUSIC_BOX_TAG = "music_box";

	public UserSession userSession;
	/** The account server's client: the same object as userSession. */
	public UserSession accountClient;
	/** The connect screen; the app has none, so it stays null. */
	Fragment connectFragment;
	boolean deviceValid;
	/**
	 * Created afresh in onDeviceConnected, then stopped and set to null in onDeviceDisconnected.
	 */
	private MusicPlayController bindingCheck;
	/** The navigation app the user chose. */
	public NaviSettings naviSettings;
	/** The navigation chooser while it shows: the phone's fixes go to it. */
	NaviDialogFragment navigationFragment;
	/** The find-car parking screen; the app has none, so it stays null. */
	ParkingScreen parkingFragment;
	/**
	 * Started in onResume and stopped in onPause, so fixes arrive only while the activity is in
	 * the foreground.
	 */
	private BaiduLocationHelper locationHelper;
	MainFragment homeFragment;
	/** The device status screen; the app has none, so it stays null. */
	Fragment statusFragment;
	/** The transmitter, and the players the music screens drive. */
	public MusicBoxController musicController;
	/**
	 * Installed on the radio manager in onCreate; onBluetoothStatusChanged also calls its
	 * onRefresh after every Bluetooth change.
	 */
	MainStatusListener mainStatusListener;
	/**
	 * Receives account results from userSession and the connect timeout that connectBluetooth
	 * reports as code 2.
	 */
	com.android.a.AppEventListener resultHandler;
	DeviceConnector connector;
	boolean discoveryStarted;
	TipDisplay tipDisplay = this;
	private PeriodicTimer discoveryTimer;
	private PlayerController playerController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userSession = new UserSession();
		// The same instance under a second name, so both fields see one login state.
		accountClient = userSession;
		resultHandler = new RequestResultHandler(this);
		// RequestResultHandler gets every account result and holds this activity to act on it.
		userSession.setResultListener(resultHandler);
		BluetoothDeviceManager deviceManager = BluetoothDeviceManager.getInstance(this);
		// The radio manager wraps the process-wide device manager; the rest of the code reaches
		// both through musicController.getFmRadioManager().
		FmRadioManager fmRadioManager = new FmRadioManager(deviceManager);
		mainStatusListener = new MainStatusAdapter(this);
		fmRadioManager.statusListener = mainStatusListener;
		fmRadioManager.disconnectTip = new Handler(new DisconnectTipHandler(this));
		// Status refreshes, disconnect tips and playback callbacks from the radio manager all come
		// back to this activity.
		fmRadioManager.callback = this;
		// The cast requires the application class to be myApplication; any other Application
		// subclass throws ClassCastException here.
		musicController = new MusicBoxController(fmRadioManager, new LocalMusicPlayer((myApplication) getApplication()));
		playerController = new PlayerController(this, new BluetoothReconnectListener(this));
		// init runs once here, matched by release in onDestroy.
		playerController.init();
		// The lambda captures deviceManager so the status handler can disconnect through it.
		deviceManager.setOnBluetoothDeviceBluetoothStatusListener(status -> onBluetoothStatusChanged(deviceManager, status));
		connector = new DeviceConnector(this);
		naviSettings = new NaviSettings(this);
		locationHelper = new BaiduLocationHelper(this, new LocationListenerAdapter(this));
		discoveryTimer = new PeriodicTimer(1000, new DiscoveryTickHandler(this));
		// On a fresh start the home screen is added; after recreation the fragment manager
		// restores it, so adding it again would put a second copy in the container.
		if (savedInstanceState == null) {
			homeFragment = new MainFragment();
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, homeFragment, HOME_TAG).commit();
		} else {
			homeFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag(HOME_TAG);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		locationHelper.start();
		// back from a navigation app: what played before plays on
		MusicBoxFragment box = musicBox();
		// box is null unless the music box is added, so nothing is resumed when it was never
		// opened or has been removed.
		if (box != null) {
			box.exitMode(this, false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		locationHelper.stop();
	}

	@Override
	protected void onDestroy() {
		// The timer stops and the player controller is released before super.onDestroy runs.
		discoveryTimer.cancel();
		connector = null;
		playerController.release();
		super.onDestroy();
	}

	/**
	 * 1 off, 3 on: a connection does not outlive Bluetooth, and discovery runs again once it is back.
	 */
	private void onBluetoothStatusChanged(BluetoothDeviceManager deviceManager, int status) {
		if (status == 1) {
			deviceManager.disconnect(deviceManager.getBluetoothDeviceConnected());
		} else if (status == 3) {
			discoveryStarted = false;
		}
		// Every status code, not only 1 and 3, refreshes the status listener.
		mainStatusListener.onRefresh();
	}

	/**
	 * The devices to connect to on our own: all but the one the binding check turned away.
	 */
	List<BluetoothDevice> autoConnectDevices() {
		// The address the binding check rejected, as saved under key_bt_uuid_erro.
		String rejected = (String) PrefUtil.getPref(this, "key_bt_uuid_erro", "");
		List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
		for (BluetoothDevice device : musicController.getFmRadioManager().getBluetoothDeviceManager().getBluetoothDevices()) {
			// Exact address match; the rest keep the manager's order, so devices A, B, C with B
			// rejected give A, C.
			if (!device.getAddress().equals(rejected)) {
				devices.add(device);
			}
		}
		return devices;
	}

	boolean canAutoConnect() {
		// True only when nothing is connected and at least one candidate remains.
		return !isDeviceConnected() && !autoConnectDevices().isEmpty();
	}

	/** The connect screen lists devices; the app has none, so the status is what there is to refresh. */
	void refreshDeviceList() {
		refreshStatus();
	}

	@Override
	public void showTip(String tip) {
		Toast.makeText(this, tip, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onBackPressed() {
		// The home screen keeps the back key while it shows a second-level page.
		if (homeFragment != null && homeFragment.isVisible() && !homeFragment.handleBackPressed()) {
			return;
		}
		// The music box consumes the key when its onBackPressed returns true, the opposite sense
		// of handleBackPressed above, where false keeps it.
		MusicBoxFragment box = musicBox();
		if (box != null && box.isVisible() && box.onBackPressed()) {
			return;
		}
		// Neither screen kept the key, so default handling pops the back stack or finishes the
		// activity.
		super.onBackPressed();
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing manager or no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The home screen's Bluetooth icon and network prompt follow the current state.
	 */
	@Override
	public void refreshStatus() {
		if (homeFragment != null) {
			homeFragment.updateBtState(isDeviceConnected());
			// Network availability is passed as the hidden flag, so the prompt can show only while
			// offline.
			homeFragment.setPromptHidden(isNetworkAvailable(), true);
		}
	}

	/**
	 * The system Bluetooth settings, or with search the confirm to look for devices.
	 */
	@Override
	public void openBluetoothPanel(boolean search) {
		if (!search) {
			startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
			return;
		}
		// The starter is built up front but only runs on OK; cancel leaves discovery untouched.
		final BluetoothDiscoveryStarter starter = new BluetoothDiscoveryStarter(this);
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage(R.string.bt_search_confirm)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> starter.onConfirm())
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	/**
	 * Turns Bluetooth on if needed (unless silent), then tries the devices for a while, off the main
	 * thread; with no device to try it offers a search. Still unconnected a second after the tries,
	 * it reports a timeout.
	 */
	@Override
	public void connectBluetooth(boolean silent) {
		// With Bluetooth off nothing is tried: a silent call just returns, otherwise the system is
		// asked to enable it, and this call ends either way.
		if (!isBluetoothEnabled()) {
			if (!silent) {
				startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
			}
			return;
		}
		// With every known device filtered out, or none paired or found, the call ends too; only a
		// non-silent call offers the search.
		if (autoConnectDevices().isEmpty()) {
			if (!silent) {
				openBluetoothPanel(true);
			}
			return;
		}
		// Created on the calling thread, so the timeout check runs there; the no-argument Handler
		// needs that thread to have a Looper, as the main thread does.
		final Handler handler = new Handler();
		new Thread(() -> {
			// Runs synchronously on the worker, so the one-second delay starts only when the tries
			// are over: tries ending at time t are checked at t plus 1000 ms.
			new ConnectWaitRunnable(this).run();
			handler.postDelayed(() -> {
				if (!isDeviceConnected() && !isFinishing()) {
					resultHandler.onEvent(2, getString(R.string.bt_connect_timeout), null);
				}
			}, 1000);
		}).start();
	}

	@Override
	public void startLogin() {
		openUserCenter();
	}

	@Override
	public void openUserCenter() {
		showFragment(new HostFragment());
	}

	/** Shows the screen over the current one; back returns. */
	public void showFragment(Fragment screen) {
		showFragment(screen, null);
	}

	private void showFragment(Fragment screen, String tag) {
		// replace takes the current screen out of the container, and addToBackStack lets back
		// bring it back.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, screen, tag)
				.addToBackStack(null).commit();
		// Executes the commit now, so the new fragment is already added when the caller continues;
		// showMusicBoxTab relies on this to reach its tabs, still checking getView for null.
		getSupportFragmentManager().executePendingTransactions();
	}

	private MusicBoxFragment musicBox() {
		Fragment box = getSupportFragmentManager().findFragmentByTag(MUSIC_BOX_TAG);
		// isAdded filters out a tagged fragment that is no longer attached, so callers only reach
		// a live box.
		return box != null && box.isAdded() ? (MusicBoxFragment) box : null;
	}

	/** The music box, opened on its online page, or the one already showing. */
	private MusicBoxFragment showMusicBox() {
		MusicBoxFragment box = musicBox();
		if (box == null) {
			box = new MusicBoxFragment();
			showFragment(box, MUSIC_BOX_TAG);
		}
		return box;
	}

	/** Taps the music box's title tab, or one of its page's own tabs. */
	private void showMusicBoxTab(int... tabIds) {
		MusicBoxFragment box = showMusicBox();
		// Ids are clicked in the order given, so a title tab can switch the page before that
		// page's own tab is looked up, as onBodyIcon10Click does.
		for (int id : tabIds) {
			// An id not found in the current view is skipped without error.
			if (box.getView() != null && box.getView().findViewById(id) != null) {
				box.getView().findViewById(id).performClick();
			}
		}
	}

	@Override
	public void onBodyIcon1Click() {
		showFragment(new FmRadioFragment());
	}

	@Override
	public void onBodyIcon2Click() {
		showMusicBox();
	}

	/** The albums of the catalog's first category. */
	@Override
	public void onBodyIcon3Click() {
		playerController.loadCategories(new IDataCallBack<CategoryList>() {
			@Override
			public void onSuccess(CategoryList result) {
				// An empty catalog, or an activity that is closing, shows nothing.
				if (!result.getCategories().isEmpty() && !isFinishing()) {
					Category category = result.getCategories().get(0);
					Bundle args = new Bundle();
					// The long id is cast to int; a value beyond int range would wrap.
					args.putInt("category_id", (int) category.getId());
					args.putString("category_name", category.getCategoryName());
					CategoryAlbumFragment albums = new CategoryAlbumFragment();
					albums.setArguments(args);
					showFragment(albums);
				}
			}

			@Override
			public void onError(int code, String message) {
				Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onBodyIcon4Click() {
		// Kept in a field so onNavigate can read the last fix it received.
		navigationFragment = new NaviDialogFragment();
		navigationFragment.show(getSupportFragmentManager(), "navi");
	}

	/**
	 * Starts the chosen navigation app, or the first one installed, at the last fix the chooser got;
	 * the music playing pauses meanwhile.
	 */
	@Override
	public void onNavigate() {
		NaviAppHelper helper = NaviAppHelper.getInstance(this);
		String packageName = naviSettings.getNaviPackage();
		if (!helper.isPackageInstalled(packageName)) {
			// Falls back only when the saved choice is not installed.
			packageName = helper.getAvailableNaviPackage();
		}
		BDLocation fix = navigationFragment == null ? null : navigationFragment.getLastLocation();
		// An empty package name shows the no-navigation-app toast and a missing fix the
		// still-locating toast; nothing is started in either case.
		if (packageName.isEmpty() || fix == null) {
			Toast.makeText(this, packageName.isEmpty() ? "没有可用的导航软件" : "正在定位，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
		MusicBoxFragment box = musicBox();
		if (box != null) {
			// enterMode runs before the navigation app takes over; exitMode in onResume undoes it
			// on return.
			box.enterMode(this);
		}
		// The package name picks the launch call; anything other than the two named packages goes
		// to startAmapNavi.
		if ("com.autonavi.xmgd.navigator".equals(packageName)) {
			helper.startXmgdNavi(packageName, fix.getLatitude(), fix.getLongitude());
		} else if ("com.baidu.BaiduMap".equals(packageName)) {
			helper.startBaiduNavi(packageName, fix.getLatitude(), fix.getLongitude());
		} else {
			helper.startAmapNavi(packageName, fix.getLatitude(), fix.getLongitude());
		}
	}

	@Override
	public void onBodyIcon5Click() {
		if (isDeviceConnected()) {
			openBluetoothPanel(false);
		} else {
			new BluetoothConnectDialog().show(getSupportFragmentManager(), "bt_connect");
		}
	}

	@Override
	public void onBodyIcon6Click() {
		openUserCenter();
	}

	@Override
	public void onBodyIcon7Click() {
		openLocalMusic();
	}

	@Override
	public void onBodyIcon8Click() {
		showMusicBoxTab(R.id.comm_title_music3);
	}

	@Override
	public void onBodyIcon9Click() {
		showPlayer();
	}

	/** The downloaded tracks, in the music box's local page. */
	@Override
	public void onBodyIcon10Click() {
		showMusicBoxTab(R.id.comm_title_music2, R.id.tab_loc_2);
	}

	@Override
	public PlayerController getPlayerController() {
		return playerController;
	}

	@Override
	public PlayerController getPlaybackSource() {
		return playerController;
	}

	@Override
	public void showPlayer() {
		showFragment(new PlayerFragment());
	}

	@Override
	public void showPlaylist() {
		showFragment(new PlaylistFragment());
	}

	@Override
	public void showSearchResult(String keyword, List<Track> tracks, List<Album> albums) {
		SearchResultFragment result = new SearchResultFragment();
		Bundle args = new Bundle();
		args.putString("keyword", keyword);
		// Only the keyword goes into the arguments bundle; the track and album lists are handed
		// over in memory.
		result.setArguments(args);
		result.setResults(tracks, albums);
		showFragment(result);
	}

	/** Plays the album's first page of tracks from its first. */
	@Override
	public void playAlbum(Album album) {
		// Asks for page 1 with 50 per page, so an album of 120 tracks plays only its first 50.
		playerController.loadTracks(String.valueOf(album.getId()), 1, 50, new IDataCallBack<TrackList>() {
			@Override
			public void onSuccess(TrackList result) {
				if (!result.getTracks().isEmpty() && !isFinishing()) {
					playerController.playList(result.getTracks(), 0);
					showPlayer();
				}
			}

			@Override
			public void onError(int code, String message) {
				Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** The music box's online page holds the search box. */
	@Override
	public void openSearch() {
		showMusicBoxTab(R.id.comm_title_music1);
	}

	@Override
	public void openLocalMusic() {
		showMusicBoxTab(R.id.comm_title_music2);
	}

	private boolean isDeviceMode(int mode) {
		// The mode counts only while connected, so a mode left over after a disconnect reads
		// false; connected in mode 2 makes isUsbMusicActive true.
		return isDeviceConnected() && musicController.getFmRadioManager().getMode() == mode;
	}

	@Override
	public boolean isCardMusicActive() {
		return isDeviceMode(1);
	}

	@Override
	public boolean isUsbMusicActive() {
		return isDeviceMode(2);
	}

	@Override
	public boolean isAuxMusicActive() {
		return isDeviceMode(3);
	}

	/** A music site's page: the transmitter plays the phone's audio, so the site is heard. */
	@Override
	public void onSongInfo(String url, String title) {
		Bundle args = new Bundle();
		args.putString("url", url);
		args.putString("title", title);
		BrowserFragment browser = new BrowserFragment();
		browser.setArguments(args);
		showFragment(browser);
	}

	// The transmitter's events, for the music box while it is open.

	@Override
	public void onSongChanged(BluetoothDeviceMusicSongEntity song) {
		MusicBoxFragment box = musicBox();
		if (box != null) {
			box.onSongChanged(song);
		}
	}

	@Override
	public void onConnectionChanged(boolean playing) {
		MusicBoxFragment box = musicBox();
		if (box != null) {
			box.setPlayPagePlaying(playing);
		}
	}

	@Override
	public void onModeChanged(int mode, boolean enabled) {
		MusicBoxFragment box = musicBox();
		if (box != null) {
			box.setPlayPageState(mode, enabled);
			box.setThirdPageValue(mode);
			box.refreshThirdPage();
		}
	}

	/** 0 the card slot, 1 the USB host. */
	@Override
	public void onHotplugChanged(int hotplugId, boolean plugged) {
		MusicBoxFragment box = musicBox();
		// Any id other than 0 is treated as the USB host, not only 1.
		if (box != null && hotplugId == 0) {
			box.setSecondPageEnabled(plugged);
		} else if (box != null) {
			box.setThirdPageEnabled(plugged);
		}
		if (box != null) {
			box.refreshThirdPage();
		}
	}

	/** The device's status: its voltage, and whether it has power. */
	@Override
	public void onStatusChanged(int voltage, boolean power) {
		MusicBoxFragment box = musicBox();
		if (box != null) {
			box.onVoltageChanged(voltage, power);
		}
	}

	/**
	 * A connected transmitter must be bound to the user's card: the check runs until it answers, and
	 * needs a login.
	 */
	@Override
	public void onDeviceConnected(BluetoothDevice device) {
		// A new check for each connection; it keeps polling until onDeviceDisconnected stops it.
		bindingCheck = new MusicPlayController(this, new BluetoothValidityListener(this));
		bindingCheck.setDevice(device);
		bindingCheck.startPolling();
		// The login prompt shows only when logged out and the activity is still alive.
		if (!userSession.isLoggedIn() && !isFinishing()) {
			new LoginPromptDialog().show(getSupportFragmentManager(), "login_prompt");
		}
		MusicBoxFragment box = musicBox();
		if (box != null) {
			// The music box's USB tab follows the connection: true here, false on disconnect.
			box.refreshUsbTab(true);
		}
	}

	@Override
	public void onDeviceDisconnected() {
		if (bindingCheck != null) {
			// Polling stops before the reference is dropped, so no check keeps running for a
			// device that is gone.
			bindingCheck.stopPolling();
			bindingCheck = null;
		}
		MusicBoxFragment box = musicBox();
		if (box != null) {
			box.refreshUsbTab(false);
		}
	}

	@Override
	public void onStarted() {
	}

	@Override
	public void onDeviceSelected(BluetoothDevice device) {
	}

	@Override
	public void onDeviceReady() {
	}

	@Override
	public void onDeviceStateChanged(BluetoothDevice device, int state) {
	}

	@Override
	public void onDeviceRemoved(BluetoothDevice device) {
	}

	@Override
	public void onVolumeChanged(int volume) {
	}
}
