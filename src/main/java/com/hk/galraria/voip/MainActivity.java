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
import com.jalretix.fmradio.FmRadioFragment;
import com.jalretix.ui.feature.findcar2.FindCarBaseActivity;
import com.jalretix.ui.host.ModeHostActivity;
import com.jalretix.ui.m.musicbox.MusicBoxController;
import com.jalretix.ui.main.MainFragment;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one activity: it hosts the home screen and the screens opened from it, and holds the
 * state they share.
 */
public class MainActivity extends FindCarBaseActivity implements ConnectionHostActivity, ModeHostActivity, TipDisplay {

	private static final String HOME_TAG = "home";

	public UserSession userSession;
	MainFragment homeFragment;
	/** The device status screen; the app has none, so it stays null. */
	Fragment statusFragment;
	/** The transmitter, and the players the music screens drive. */
	public MusicBoxController musicController;
	MainStatusListener mainStatusListener;
	com.android.a.f_2 resultHandler;
	DeviceConnector connector;
	boolean discoveryStarted;
	TipDisplay tipDisplay = this;
	private PeriodicTimer discoveryTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userSession = new UserSession();
		resultHandler = new RequestResultHandler(this);
		BluetoothDeviceManager deviceManager = BluetoothDeviceManager.getInstance(this);
		FmRadioManager fmRadioManager = new FmRadioManager(deviceManager);
		mainStatusListener = new MainStatusAdapter(this);
		fmRadioManager.statusListener = mainStatusListener;
		fmRadioManager.disconnectTip = new Handler(new DisconnectTipHandler(this));
		musicController = new MusicBoxController(fmRadioManager);
		deviceManager.setOnBluetoothDeviceBluetoothStatusListener(status -> onBluetoothStatusChanged(deviceManager, status));
		connector = new DeviceConnector(this);
		discoveryTimer = new PeriodicTimer(1000, new DiscoveryTickHandler(this));
		if (savedInstanceState == null) {
			homeFragment = new MainFragment();
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, homeFragment, HOME_TAG).commit();
		} else {
			homeFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag(HOME_TAG);
		}
	}

	@Override
	protected void onDestroy() {
		discoveryTimer.cancel();
		connector = null;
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
		mainStatusListener.onRefresh();
	}

	/**
	 * The devices to connect to on our own: all but the one the binding check turned away.
	 */
	List<BluetoothDevice> autoConnectDevices() {
		String rejected = (String) PrefUtil.getPref(this, "key_bt_uuid_erro", "");
		List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
		for (BluetoothDevice device : musicController.getFmRadioManager().getBluetoothDeviceManager().getBluetoothDevices()) {
			if (!device.getAddress().equals(rejected)) {
				devices.add(device);
			}
		}
		return devices;
	}

	boolean canAutoConnect() {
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
		super.onBackPressed();
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The home screen's Bluetooth icon and network prompt follow the current state.
	 */
	@Override
	public void refreshStatus() {
		if (homeFragment != null) {
			homeFragment.updateVoltageText(isDeviceConnected());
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
		if (!isBluetoothEnabled()) {
			if (!silent) {
				startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
			}
			return;
		}
		if (autoConnectDevices().isEmpty()) {
			if (!silent) {
				openBluetoothPanel(true);
			}
			return;
		}
		final Handler handler = new Handler();
		new Thread(() -> {
			new ConnectWaitRunnable(this).run();
			handler.postDelayed(() -> {
				if (!isDeviceConnected() && !isFinishing()) {
					resultHandler.a(2, getString(R.string.bt_connect_timeout), null);
				}
			}, 1000);
		}).start();
	}

	@Override
	public void startLogin() {
	}

	@Override
	public void openUserCenter() {
	}

	private void showScreen(Fragment screen) {
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, screen)
				.addToBackStack(null).commit();
	}

	@Override
	public void onBodyIcon1Click() {
		showScreen(new FmRadioFragment());
	}

	@Override
	public void onBodyIcon2Click() {
	}

	@Override
	public void onBodyIcon3Click() {
	}

	@Override
	public void onBodyIcon4Click() {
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
	}

	@Override
	public void onBodyIcon7Click() {
	}

	@Override
	public void onBodyIcon8Click() {
	}

	@Override
	public void onBodyIcon9Click() {
	}

	@Override
	public void onBodyIcon10Click() {
	}
}
