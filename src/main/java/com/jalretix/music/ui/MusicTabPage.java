/*
 * Shows the device's card or USB song list in one AutoScrollListView, swapping between two
 * adapters by mode; two tabs mark the active source by color. Lists fill in batches: handler
 * message 0 runs SongListHandlerCallback, which asks the matching manager for the next songs and
 * passes songListListener to receive them. addCardSong and addUsbSong append items and refresh the
 * adapters. The loading flag is set in resume and cleared in pause or clearLoading, and it decides
 * whether the loading dialog appears during a batch. The current song is highlighted at its index
 * minus one.
 */
package com.jalretix.music.ui;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zenvaria.lib.bluetooth.entities.BluetoothDeviceMusicSongEntity;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceMusicManager$OnBluetoothDeviceMusicSongListChangedListener;
import com.hk.galraria.voip.MainActivity;
import com.hk.galraria.voip.myApplication;
import com.hk.galraria.ztb.R;
import com.jalretix.bluetooth.callbacks.FmRadioManager;
import com.jalretix.playback.track.LoadingDialog;
import com.jalretix.ui.m.musicbox.AutoScrollListView;
import com.jalretix.ui.m.musicbox.CardSongAdapter;
import com.jalretix.ui.m.musicbox.SongItem;
import com.jalretix.ui.m.musicbox.UsbSongAdapter;

import java.util.ArrayList;
import java.util.List;

public class MusicTabPage implements View.OnClickListener,TabPage{
	MusicBoxFragment host;
	private int pageId = 1002;
	private View rootView = null;
	CardSongAdapter cardAdapter = null;
	UsbSongAdapter usbAdapter = null;
	AutoScrollListView songListView = null;
	TextView tab2View = null;
	TextView tab3View = null;
	public List<SongItem> cardSongs = null;
	public List<SongItem> usbSongs = null;
	boolean loading = false;
	LoadingDialog loadingDialog = new LoadingDialog();
	/**
	 * Each message 0 sent to this handler requests the next batch for the current mode.
	 */
	Handler handler = new Handler(new SongListHandlerCallback(this));
	BluetoothDeviceMusicManager$OnBluetoothDeviceMusicSongListChangedListener songListListener = new SongListListener(this);
    private myApplication app;

	public MusicTabPage(MusicBoxFragment host) {
		this.host = host;
		usbSongs = new ArrayList<SongItem>();
		cardSongs = new ArrayList<SongItem>();
	}

	@Override
	public int getPageId() {
		return pageId;
	}

	@Override
	public void createView() {
		// Inflated without a parent. onViewReady then binds the views, so getView returns null
		// until createView has run.
		rootView = host.getActivity().getLayoutInflater()
				.inflate(R.layout.ui3_subsdusbmusic_layout, null, false);

		onViewReady(rootView);
	}

	@Override
	public void onViewReady(View pView) {
        app = (myApplication)(((MainActivity)host.getActivity()).getApplication());
		cardAdapter = new CardSongAdapter(host.getActivity());
		usbAdapter = new UsbSongAdapter(host.getActivity());

		songListView = (AutoScrollListView) pView.findViewById(R.id.listView1);
		tab2View = (TextView) pView.findViewById(R.id.fmlaucher_music_tab2);
		tab3View = (TextView) pView.findViewById(R.id.fmlaucher_music_tab3);

		this.songListView.setOnItemClickListener(new ItemClickListener(this));
		this.tab2View.setOnClickListener(new ModeOneClickListener(this));
		// Each tab is enabled from the player's card or USB availability, read once when the view
		// is bound.
		this.host.setTabEnabled(this.tab2View, this.host.player.isCardAvailable());
		this.tab3View.setOnClickListener(new ModeTwoClickListener(this));
		this.host.setTabEnabled(this.tab3View, this.host.player.isUsbAvailable());

		loadingDialog.setCallback(new LoadingCallback(this));
	}

	public void onHostShown(boolean userAction) {

	}

	public void onHostHidden(boolean userAction) {

	}

	public void onTabSelected() {

	}

	public void onTabUnselected() {

	}

	@Override
	public void resume() {
		loading = true;
	}

	@Override
	public void pause() {
		loading = false;
	}
	
	public void clearLoading(){
		loading = false;
	}

	/**
	 * Copies index, album, detail and name fields from a device entity into the given item and
	 * returns that same item.
	 */
	protected SongItem fillSongItem(SongItem song,BluetoothDeviceMusicSongEntity entity) {
		song.setIndex(entity.getIndex());
		song.setAlbum(entity.getAlbum());
		song.setDetail(entity.getArtist());
		String name = entity.getName();
		// A first character whose low eight bits are all set is dropped, so a name starting with
		// U+00FF then "Song" becomes "Song". Null or empty names pass through unchanged.
		if(name != null && name.length()>0 && ((entity.getName().charAt(0)&0xff) == 0xff)){
			name = entity.getName().substring(1,entity.getName().length());
		}
		song.setName(name);
		song.setDetail(entity.getGenre());
		return song;
	}

	/**
	 * Appends one song and rebinds the whole card list to its adapter; the more flag is not read.
	 */
	public void addCardSong(SongItem song, boolean more) {
		if(cardSongs != null) {
			cardSongs.add(song);
		}
		if(cardAdapter != null) {
			cardAdapter.setSongs(cardSongs);
			cardAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same steps as addCardSong, applied to the USB list and adapter.
	 */
	public void addUsbSong(SongItem song,boolean more){
		if(usbSongs != null){
			usbSongs.add(song);
		}
		if(usbAdapter != null){
			usbAdapter.setSongs(usbSongs);
			usbAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Modes 0 and 1 both show the card list and mode 2 the USB list; any other mode leaves the
	 * list as is. Tab colors are updated in every case.
	 */
	public void showList(int mode) {
		switch (mode) {
			case 0:
			case 1:
			{
				if (this.songListView != null) {
					this.songListView.setAdapter(this.cardAdapter);
					cardAdapter.setSongs(this.cardSongs);
					cardAdapter.notifyDataSetChanged();
					// The playing song, taken from the FmRadioManager, is selected after the data
					// is set, so the highlight lands on a filled list.
					if(this.host != null && this.host.getActivity() != null && ((MainActivity)this.host.getActivity()).musicController != null) {
						FmRadioManager manager = ((MainActivity)this.host.getActivity()).musicController.getFmRadioManager();
						if(manager != null) selectCardSong(manager.getCurrentSong());

					}
				}
				break;
			}
			case 2:
			{
				if (this.songListView != null) {
					this.songListView.setAdapter(this.usbAdapter);
					this.usbAdapter.setSongs(this.usbSongs);
					this.usbAdapter.notifyDataSetChanged();
					if(this.host != null && this.host.getActivity() != null && ((MainActivity)this.host.getActivity()).musicController != null) {
                        FmRadioManager manager = ((MainActivity)this.host.getActivity()).musicController.getFmRadioManager();
                        if(manager != null)
						selectUsbSong(manager.getCurrentSong());

					}
				}
				break;
			}
		}

		updateTabColors(mode);
	}

	/**
	 * Only modes 1 and 2 recolor. The active tab takes tab_text_force, and the other tab is black
	 * when its media is available and gray otherwise.
	 */
	private void updateTabColors(int mode){
		if(this.host==null || this.host.getActivity()==null || this.host.getResources()==null){
			return;
		}

		switch (mode){
			case 1:
			{
				if(this.tab2View!=null) {
					this.tab3View.setTextColor(this.host.getResources().getColor(this.host.player.isUsbAvailable() ? android.R.color.black : android.R.color.darker_gray));
					this.tab2View.setTextColor(this.host.getResources().getColor(R.color.tab_text_force));
				}
				break;
			}
			case 2:
			{
				if(this.tab3View!=null) {
					this.tab2View.setTextColor(this.host.getResources().getColor(this.host.player.isCardAvailable() ? android.R.color.black : android.R.color.darker_gray));
					this.tab3View.setTextColor(this.host.getResources().getColor(R.color.tab_text_force));
				}
				break;
			}
		}
	}
	
	/**
	 * The entity index is treated as 1-based: index 3 selects row 2. That row is also scrolled to
	 * 100 pixels below the list top.
	 */
	private void selectCardSong(BluetoothDeviceMusicSongEntity song){
		if(song!=null && this.songListView!=null){
			this.songListView.setSelectionFromTop(song.getIndex()-1,100);
			this.cardAdapter.setSelected(song.getIndex()-1);
			this.cardAdapter.notifyDataSetChanged();
		}
	}
	
	private void selectUsbSong(BluetoothDeviceMusicSongEntity song){
		if(song!=null && this.songListView!=null){
			this.songListView.setSelectionFromTop(song.getIndex()-1,100);
			this.usbAdapter.setSelected(song.getIndex()-1);
			this.usbAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Highlights the new song in the adapter that matches the manager's current mode; mode 0 and
	 * any value other than 1 or 2 change nothing.
	 */
	public void onSongChanged(BluetoothDeviceMusicSongEntity song) {
        FmRadioManager manager = ((MainActivity)host.getActivity()).musicController.getFmRadioManager();
		if(manager != null){
			int mode = manager.getMode();
			if(mode == 2){
				if (this.usbAdapter != null) {
					selectUsbSong(song);
				}
			}else if (mode == 1) {
				if (this.cardAdapter != null) {
					selectCardSong(song);
				}
			}
		}
	}

	private void resetCardSource(){
		this.host.player.clearReloadPending();
	}
	
	/**
	 * Returns the player's reload-pending flag, whatever the current mode.
	 */
	private boolean isCardReady(){
		return this.host.player.isReloadPending();
	}
	
	public void reloadSongList(){
		// The pending flag is read before it is cleared, so one media change leads to exactly one
		// reload.
		boolean pReady = isCardReady();
		resetCardSource();
		if(pReady){
			// the device's media changed: the list is loaded afresh
			(this.host.getMode() == 2 ? this.usbSongs : this.cardSongs).clear();
			// With the list emptied, the first batch starts again at song 1.
			this.handler.sendEmptyMessage(0);
		}
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void onClick(View pView) {
	}
}
