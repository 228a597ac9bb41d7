/*
 * Hosts the music box screen: a title bar with three tab labels, and a body layout that shows one
 * TabPage at a time, plus a play page opened from the title's right button. showTab empties the
 * body and offers the tab id to all four pages in turn. The matching page gets its view created on
 * first use, attached and resumed, and every other page is paused. enterMode records the device's
 * playback mode and whether it was playing in a TabState, pausing playback where needed, and
 * exitMode reads that state back to resume playback or restore the device mode. Song, voltage and
 * enable-state calls from outside are passed on to the pages that exist.
 */
package com.jalretix.music.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.my.view.ViewHelper;
import com.zenvaria.lib.bluetooth.entities.BluetoothDeviceMusicSongEntity;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceUsbMusicManager;
import com.hk.galraria.voip.MainActivity;
import com.hk.galraria.voip.VoltageFragment;
import com.hk.galraria.voip.myApplication;
import com.hk.galraria.ztb.R;
import com.jalretix.bluetooth.callbacks.FmRadioManager;
import com.jalretix.playback.track.PlayerActivity;
import com.jalretix.ui.m.musicbox.LocalMusicPlayer;

public class MusicBoxFragment extends VoltageFragment implements View.OnClickListener {
	private View rootView = null;
	private LinearLayout bodyLayout = null;
	/**
	 * Id of the page now in the body; 0 means none, so the next showTab with any positive id
	 * rebuilds the body.
	 */
	private int currentTab = 0x00;
	/**
	 * Last tab page shown that was not the play page; onBackPressed returns to it when leaving the
	 * play page.
	 */
	private int lastTab = 0;

	private WebMusicPanel firstPage = null;
	private MusicListController secondPage = null;
	private MusicTabPage thirdPage = null;
	private MusicPlayPage playPage = null;
	myApplication app = null;

	/**
	 * Set in bindViews from the activity's music controller, together with player below; both stay
	 * null until then, and getMode and getBluetoothManager depend on player.
	 */
	public LocalMusicPlayer localPlayer;
	public FmRadioManager player;
	/**
	 * Created lazily by enterMode and reused afterwards.
	 */
	TabState tabState = null;
	/**
	 * Holds the last non-null song passed to onSongChanged.
	 */
	BluetoothDeviceMusicSongEntity currentSong = null;

	/**
	 * Shows the page only when its id equals nTabId and returns the attached view; otherwise it
	 * pauses the page and returns null. onViewReady runs only on the call that created the view,
	 * so its one-time binding is not repeated, while resume runs on every show.
	 */
	private View showPage(TabPage page, int nTabId) {
		if (page != null && nTabId == page.getPageId()) {
			boolean bCreate = false;
			if (page.getView() == null) {
				page.createView();
				bCreate = true;
			}

			// showTab removes all views before this, which matters because adding a view that
			// still has a parent throws IllegalStateException.
			View view = page.getView();
			bodyLayout.addView(view, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			if (bCreate) {
				page.onViewReady(view);
			}
			page.resume();
			return view;
		} else if (page != null) {
			page.pause();
		}
		return null;
	}

	private TextView firstTabText;
	private TextView secondTabText;
	private TextView thirdTabText;

	private void bindViews(View view) {
		// 标题条
		firstTabText = (TextView) view.findViewById(R.id.comm_title_music1);
		secondTabText = (TextView) view.findViewById(R.id.comm_title_music2);
		thirdTabText = (TextView) view.findViewById(R.id.comm_title_music3);

		firstTabText.setOnClickListener(this);
		secondTabText.setOnClickListener(this);
		thirdTabText.setOnClickListener(this);

		// All four pages are built before showTab below, because showTab offers the id to each of
		// them; their views are not created yet.
		firstPage = new WebMusicPanel(this);
		secondPage = new MusicListController(this);
		thirdPage = new MusicTabPage(this);
		playPage = new MusicPlayPage(this);

		MainActivity ma = (MainActivity) getActivity();
		localPlayer = ma.musicController.localPlayer;
		player = ma.musicController.getFmRadioManager();

		// This works only because onCreateView sets bodyLayout before calling bindViews; while
		// bodyLayout is null, showTab does nothing.
		showTab(firstPage.getPageId());

		ViewHelper.bindClick(view, R.id.comm_title_left, this);
		ViewHelper.bindClick(view, R.id.comm_title_right, this);

		updateUsbTabVisibility(view);
	}

	/**
	 * Uses the pressed colour when the page's id matches the selected tab, and the normal colour
	 * otherwise, including when the page is null.
	 */
	private void setTabColor(TextView v, TabPage t, int selectTab) {
		if (t != null && t.getPageId() == selectTab) {
			v.setTextColor(app.getResources().getColor(R.color.tab_music_press));
		} else {
			v.setTextColor(app.getResources().getColor(R.color.tab_music_normal));
		}
	}

	/**
	 * The third tab is visible only while the device is connected and the radio manager reports
	 * external storage. It is hidden in every other case, including when the fragment has no
	 * activity.
	 */
	private void updateUsbTabVisibility(View view) {
		if (thirdTabText != null) {
			boolean bUsbConnected = false;
			if (isMusicActive() && ((MainActivity) getActivity()).musicController.getFmRadioManager() != null) {
				bUsbConnected = ((MainActivity) getActivity()).musicController.getFmRadioManager().hasExternalStorage();
			}
			if (bUsbConnected) {
				thirdTabText.setVisibility(View.VISIBLE);
			} else {
				thirdTabText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Ignores ids of 0 or below and the id already shown, so tapping the current tab again does
	 * nothing. Example: switching from a tab to the play page (PAGE_ID 1004) leaves lastTab and
	 * the tab colours as they were, so back returns to that tab.
	 */
	private void showTab(int nTabId) {
		if (bodyLayout != null) {
			if (nTabId > 0 && currentTab != nTabId) {
				currentTab = nTabId;
				if (bodyLayout.getChildCount() > 0) {
					bodyLayout.removeAllViews();
				}
				// Every page receives the id; the one that matches is shown and all the others are
				// paused.
				showPage(secondPage, nTabId);
				showPage(thirdPage, nTabId);
				showPage(firstPage, nTabId);
				showPage(playPage, nTabId);
				// 记录当前显示的view
				if (MusicPlayPage.PAGE_ID != nTabId) {
					lastTab = nTabId;
					setTabColor(secondTabText, secondPage, nTabId);
					setTabColor(thirdTabText, thirdPage, nTabId);
					setTabColor(firstTabText, firstPage, nTabId);

				}
			}
		}
	}

	/**
	 * Splits the value into its tens part and its last digit for the format resource: 123 passes
	 * 12 and 3.
	 */
	private void showVoltage(int nVolatge) {
		String strVoltage = getString(
				R.string.musicbox_voltage,
				nVolatge / 10,nVolatge%10);
		if (playPage != null) {
			playPage.showVoltage(strVoltage);
		}
	}

	/**
	 * The text appears only once the play page's view is ready, because its voltage label is null
	 * until then.
	 */
	public void onVoltageChanged(int nVoltage, boolean bPower) {
		showVoltage(nVoltage);
	}

	/**
	 * Enabled tabs are drawn black and disabled tabs dark gray; a null view is ignored.
	 */
	void setTabEnabled(TextView textView, boolean enabled) {
		if (textView != null) {
			textView.setEnabled(enabled);
			if (enabled) {
				textView.setTextColor(getResources().getColor(
						android.R.color.black));
			} else {
				textView.setTextColor(getResources().getColor(
						android.R.color.darker_gray));
			}
		}
	}

	public void onSongChanged(BluetoothDeviceMusicSongEntity song) {
		// Null songs are ignored, so currentSong keeps the last real song.
		if (song != null) {
			currentSong = song;
			if (thirdPage != null) {
				thirdPage.onSongChanged(song);
			}
			if (playPage != null) {
				playPage.showSongInfo(song);
			}
		}
	}

	/**
	 * Resets the state, then saves the radio manager's mode. In mode 0 it notes and pauses local
	 * playback, and if the player controller is playing it saves 1000 instead, so exitMode resumes
	 * that controller. In modes 1 and 2 it notes whether the radio manager is playing and switches
	 * the device to mode 0. With no radio manager the state stays reset.
	 */
	public void enterMode(MainActivity ma) {
		if (tabState == null) {
			tabState = new TabState(this);
		}
		tabState.reset();
		if (ma.musicController.getFmRadioManager() != null) {
			switch (tabState.savedMode = ma.musicController.getFmRadioManager().getMode()) {
				//本地音乐
				case 0:
					tabState.wasPlaying = ma.musicController.localPlayer.isPlaying();
					if (tabState.wasPlaying) {
						ma.musicController.localPlayer.pause();
					}
					if (ma.getPlayerController().isPlaying()) {
						tabState.wasPlaying = true;
						// 1000 overrides a local-playback note, so if both were playing only the
						// player controller is resumed later.
						tabState.savedMode = 1000;
						ma.getPlayerController().pause();
					
					}
					break;
					//存储卡音乐
				case 1:
					//USB音乐
				case 2:
					tabState.wasPlaying = ma.musicController.getFmRadioManager().isPlaying();
					ma.musicController.getFmRadioManager().getBluetoothDeviceManager().setMode(0);
					break;
			}
		}
	}

	/**
	 * Acts only when enterMode left a saved mode other than -1 and both players exist. Example:
	 * saved mode 2, wasPlaying true and bDefault false set the device back to mode 2; the same
	 * with wasPlaying false, or with bDefault true, set mode 0. Each handled case resets the
	 * state, so a second call does nothing.
	 */
	public void exitMode(MainActivity ma, boolean bDefault) {
		if (tabState != null && tabState.isActive() && ma.musicController.getFmRadioManager() != null
				&& ma.musicController.localPlayer != null) {
			switch (tabState.savedMode) {
			//本地音乐
			case 0:
				if (tabState.wasPlaying) {
					ma.musicController.localPlayer.resume();
				}
				tabState.reset();
				break;
				//存储卡音乐
			case 1:
			case 2:
				if (bDefault) {
					if (ma.musicController.getFmRadioManager() != null && ma.musicController.getFmRadioManager().getBluetoothDeviceManager() != null) {
						ma.musicController.getFmRadioManager().getBluetoothDeviceManager().setMode(0);
					}
				} else
				{
					if (tabState.wasPlaying) {
						if (ma.musicController.getFmRadioManager() != null && ma.musicController.getFmRadioManager().getBluetoothDeviceManager() != null) {
							ma.musicController.getFmRadioManager().getBluetoothDeviceManager().setMode(tabState.savedMode);
						}
					} else // 没播放的话回到本地音乐
					{
						if (ma.musicController.getFmRadioManager() != null && ma.musicController.getFmRadioManager().getBluetoothDeviceManager() != null) {
							ma.musicController.getFmRadioManager().getBluetoothDeviceManager().setMode(0);
						}
					}
				}

				tabState.reset();
				break;
			case 1000:
				if (tabState.wasPlaying) {
					ma.getPlayerController().resume();
				}
				tabState.reset();
				break;
			}
		}
	}

	public void onReset() {

	}

	public void refreshPlayPage() {
		// Has no effect if the play page is already shown, since showTab skips the current id.
		showTab(playPage.getPageId());
	}

	public void refreshUsbTab(boolean connected) {
		updateUsbTabVisibility(rootView);
	}

	/**
	 * Always consumes the press: on the play page it returns to lastTab, and otherwise it pops the
	 * fragment back stack.
	 */
	public boolean onBackPressed() {
		if (MusicPlayPage.PAGE_ID == currentTab) {
			showTab(lastTab);
		} else {
			getFragmentManager().popBackStack();
		}

		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// app must be set before bindViews, because setTabColor reads its resources during the
		// first showTab.
		app = (myApplication) ((MainActivity) getActivity()).getApplication();
		rootView = inflater.inflate(R.layout.ui3_mymusic_fragment_layout,
				container, false);
		bodyLayout = (LinearLayout) rootView.findViewById(R.id.main_body_layt);
		bindViews(rootView);
		setHiddenVisibility(View.GONE);

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resetting to 0 keeps a later showTab from skipping an id that matches the old value.
		currentTab = 0x00;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The pages are released and dropped here, and the forwarding methods that null-check them
		// become no-ops until a new view is built.
		currentTab = 0x00;

		if (firstPage != null) {
			firstPage.destroy();
			firstPage = null;
		}

		if (secondPage != null) {
			secondPage.stopReceiver();
			secondPage = null;
		}
		if (thirdPage != null) {
			thirdPage.clearLoading();
			thirdPage = null;
		}
		if (playPage != null) {
			playPage.destroy();
			playPage = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// The checks run in order and stop at the first match, so only the tab page now shown is
		// paused.
		if (firstPage != null && firstPage.getPageId() == currentTab) {
			firstPage.pause();
		} else if (secondPage != null && secondPage.getPageId() == currentTab) {
			secondPage.pause();
		} else if (thirdPage != null && thirdPage.getPageId() == currentTab) {
			thirdPage.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (firstPage != null && firstPage.getPageId() == currentTab) {
			firstPage.resume();
		} else if (secondPage != null && secondPage.getPageId() == currentTab) {
			secondPage.resume();
		} else if (thirdPage != null && thirdPage.getPageId() == currentTab) {
			thirdPage.resume();
		}
	}

	public int getMode() {
		// Needs bindViews to have set player.
		return player.getMode();
	}

	public void setThirdPageValue(int nSave) {
		if (thirdPage != null) {
			thirdPage.showList(nSave);
		}
	}

	public void setPlayPageState(int mode, boolean enabled) {
		if (playPage != null) {
			playPage.onPlayModeChanged(mode, enabled);
		}
	}

	public void setPlayPagePlaying(boolean isPlaying) {
		if (playPage != null) {
			playPage.setPlaying(isPlaying);
		}
	}

	public void refreshThirdPage() {
		if (thirdPage != null) {
			thirdPage.reloadSongList();
		}
	}

	public void setThirdPageEnabled(boolean bEnabled) {
		// Sets the third page's tab enabled state and notifies the page when it is the one shown.
		// On disable it also calls onTabSelected, and in every case it rechecks USB tab
		// visibility.
		if (thirdPage != null && thirdPage.tab2View != null) {
			setTabEnabled(thirdPage.tab3View, bEnabled);
			if (currentTab == thirdPage.getPageId()) {
				thirdPage.onHostShown(bEnabled);
			}
		}
		if (!bEnabled && thirdPage != null) {
			thirdPage.onTabSelected();
		}
		updateUsbTabVisibility(rootView);
	}

	public void setSecondPageEnabled(boolean bEnabled) {
		if (thirdPage != null && thirdPage.tab2View != null) {
			setTabEnabled(thirdPage.tab2View, bEnabled);

			if (currentTab == thirdPage.getPageId()) {
				thirdPage.onHostHidden(bEnabled);
			}
		}
		if (!bEnabled && thirdPage != null) {
			thirdPage.onTabUnselected();
		}
		updateUsbTabVisibility(rootView);
	}

	public boolean isMusicActive() {
		// Returns false when the fragment is not attached to an activity.
		return getActivity() == null ? false
				: ((MainActivity) getActivity()).isDeviceConnected();
	}

	BluetoothDeviceManager getBluetoothManager() {
		return player.getBluetoothDeviceManager();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.comm_title_left:
				onBackPressed();
				break;
			case R.id.comm_title_right:
				// The right title button checks the sources in order. An active playback source
				// opens the player screen; card or aux music opens the play page. USB music first
				// reselects its current song, and otherwise the local player reselects its current
				// index before the play page opens.
				if (((PlayerActivity) getActivity()).getPlaybackSource().isActive()) {
					((PlayerActivity) getActivity()).showPlayer();
				} else if (((PlayerActivity) getActivity()).isCardMusicActive()) {
					showTab(playPage.getPageId());
				} else if (((PlayerActivity) getActivity()).isAuxMusicActive()) {
					showTab(playPage.getPageId());
				} else if (((PlayerActivity) getActivity()).isUsbMusicActive()) {
					BluetoothDeviceUsbMusicManager usbMusicManager = player.getUsbMusicManager();
					if (usbMusicManager != null) {
						BluetoothDeviceMusicSongEntity song = usbMusicManager.getCurrentSong();
						if (song != null) {
							int songIndex = song.getIndex();
							// Indices below 1 are reselected as 1, and with no current song index
							// 1 is selected.
							if (songIndex < 1)songIndex = 1;
							usbMusicManager.select(songIndex);
						} else {
							usbMusicManager.select(1);
						}
					}
					showTab(playPage.getPageId());
				} else {
					if (localPlayer != null) {
						int m = localPlayer.getCurrentIndex();
						// A negative index, such as -1, selects index 0.
						if (m < 0) {
							m = 0;
						}
						localPlayer.select(m);
					}
					showTab(playPage.getPageId());
				}
				break;
			case R.id.comm_title_music1:
				showTab(firstPage.getPageId());
				break;
			case R.id.comm_title_music2:
				showTab(secondPage.getPageId());
				break;
			case R.id.comm_title_music3:
				// While connected, the device switches to mode 1 if a card is available and to
				// mode 2 otherwise; the tab is shown even when not connected.
				if (isMusicActive() && player != null && player.getBluetoothDeviceManager() != null) {
					if (player.isCardAvailable()) {
						player.getBluetoothDeviceManager().setMode(1);
					} else {
						player.getBluetoothDeviceManager().setMode(2);
					}
				}

				showTab(thirdPage.getPageId());
				break;
		}
	}
}
