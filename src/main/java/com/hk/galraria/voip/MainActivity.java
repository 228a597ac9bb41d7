package com.hk.galraria.voip;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import com.android.account.UserSession;
import com.jalretix.ui.feature.findcar2.FindCarBaseActivity;
import com.jalretix.ui.host.ModeHostActivity;
import com.jalretix.ui.main.MainFragment;

/**
 * The app's one activity: it hosts the home screen and the screens opened from it, and holds the
 * state they share.
 */
public class MainActivity extends FindCarBaseActivity implements ConnectionHostActivity, ModeHostActivity {

	private static final String HOME_TAG = "home";

	public UserSession userSession;
	MainFragment homeFragment;
	/** The device status screen; the app has none, so it stays null. */
	Fragment statusFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userSession = new UserSession();
		if (savedInstanceState == null) {
			homeFragment = new MainFragment();
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, homeFragment, HOME_TAG).commit();
		} else {
			homeFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag(HOME_TAG);
		}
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

	@Override
	public void openBluetoothPanel(boolean search) {
		startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
	}

	@Override
	public void connectBluetooth(boolean silent) {
	}

	@Override
	public void startLogin() {
	}

	@Override
	public void openUserCenter() {
	}

	@Override
	public void onBodyIcon1Click() {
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
