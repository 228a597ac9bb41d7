/*
 * Lets the home screen and dialogs ask their host to connect, log in, open panels, handle six body
 * icons and refresh status.
 */
package com.hk.galraria.voip;

/**
 * What the home screen and the Bluetooth/login dialogs ask of their host.
 */
public interface ConnectionHostActivity {
	void connectBluetooth(boolean silent);

	void startLogin();

	void openBluetoothPanel(boolean search);

	void openUserCenter();

	void onBodyIcon1Click();

	void onBodyIcon2Click();

	void onBodyIcon3Click();

	void onBodyIcon4Click();

	void onBodyIcon5Click();

	void onBodyIcon6Click();

	void refreshStatus();
}
