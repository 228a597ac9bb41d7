/*
 * Wraps the player SDK for the app, using a request layer for catalogue queries, a player manager
 * for playback and a download manager for cached tracks. init() creates the request layer and the
 * player manager once, attaches the notification and the internal listeners, and release() tears
 * both down and nulls them so init() can run again. Download calls work from construction, but
 * playback needs init() first. Pause, resume, toggle and the status queries return quietly without
 * it, while seeking, navigation and play-mode calls dereference the manager directly. Catalogue
 * queries build string parameter maps and pass results to the caller's callback.
 */
package com.jalretix.playback.track;

import android.app.Notification;
import android.content.Context;
import android.database.DataSetObserver;

import com.hk.galraria.voip.MainActivity;
import com.ximalaya.ting.android.download.DownloadManager;
import com.ximalaya.ting.android.download.common.DownloadCallback;
import com.ximalaya.ting.android.download.common.DownloadStatus;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.SearchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackHotList;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl.PlayMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerController {
	private Context context;
	/**
	 * Told each time playback starts, through PlayerStatusListener; may be null.
	 */
	PlayStartCallback callback;

	/**
	 * Created by init() and nulled by release(); ConnectListener also reads it.
	 */
	CommonRequest commonRequest = null;

	private String appKey = "YOUR_APP_SECRET";

	/**
	 * Null before init() and after release().
	 */
	XmPlayerManager playerManager = null;

	/**
	 * Log tag shared by the status and ads listeners.
	 */
	protected String tag = "xmlyManger";
	/**
	 * Created with the controller, so the same instance is added in init() and removed in
	 * release().
	 */
	private IXmPlayerStatusListener statusListener = new PlayerStatusListener(this);
	private IXmAdsStatusListener adsListener = new AdsStatusListener(this);
	/**
	 * Download manager singleton fetched at construction, so the download methods do not depend on
	 * init().
	 */
	private DownloadManager repository;

	public PlayerController(Context ctx, PlayStartCallback callback) {
		this.context = ctx;
		repository = DownloadManager.getInstance();
		this.callback = callback;
	}

	/**
	 * Passes the flag straight to the download manager, which picks which of its track lists to
	 * return.
	 */
	public List<Track> getCachedTracks(boolean finished) {
		return repository.getTracks(finished);
	}

	/**
	 * The watcher hears whenever the downloads change the getCachedTracks lists, until unwatched.
	 */
	public void watchCachedTracks(DataSetObserver watcher) {
		repository.registerTrackListObserver(watcher);
	}

	public void unwatchCachedTracks(DataSetObserver watcher) {
		repository.unregisterTrackListObserver(watcher);
	}

	public void init() {
		// Each half of init() is guarded by its own null check, so a second call does nothing and
		// a call after release() rebuilds both.
		if (commonRequest == null) {
			commonRequest = CommonRequest.getInstanse();
			commonRequest.init(context, appKey);
		}

		if (playerManager == null) {
			playerManager = XmPlayerManager.getInstance(context);

			// The notification id is the low 32 bits of the clock in milliseconds, so it can be
			// any int, including a negative one.
			final int NOTIFICATION_ID = (int) System.currentTimeMillis();
			XmNotificationCreater mXmNotificationCreater = XmNotificationCreater.getInstanse(context);
			// Built from the application context with MainActivity as its target class.
			Notification notification = mXmNotificationCreater.initNotification(context.getApplicationContext(), MainActivity.class);

			// Listeners attach only after the manager is initialised with the notification; from
			// here on, player events reach PlayerStatusListener and AdsStatusListener.
			playerManager.init(NOTIFICATION_ID, notification);
			playerManager.addPlayerStatusListener(statusListener);
			playerManager.addAdsStatusListener(adsListener);
			playerManager.setOnConnectedListerner(new ConnectListener(this));
		}
	}

	/**
	 * Receives a fraction, e.g. 0.4 from SeekListener for a bar at 40 of 100; needs init() to have
	 * run.
	 */
	public void seekToPercent(float percent) {
		playerManager.seekToByPercent(percent);
	}

	/**
	 * Index into the list last handed to playList; needs init() to have run.
	 */
	public void playAt(int index) {
		playerManager.play(index);
	}

	/**
	 * Hands the id to the download manager; watchers registered through watchCachedTracks see the
	 * list change.
	 */
	public void deleteTrack(long trackId) {
		repository.delete(trackId);
	}

	public void loadTrackAsync(long trackId, DownloadCallback handle) {
		repository.download(trackId, handle);
	}

	public void loadCategories(IDataCallBack<CategoryList> back) {
		Map<String, String> map = new HashMap<String, String>();
		// Sends an empty parameter map to the static category query.
		CommonRequest.getCategories(map, back);
	}

	public void addStatusListener(IXmPlayerStatusListener listener) {
		// Null listeners are ignored; a non-null one needs init() to have run.
		if (listener != null)
			playerManager.addPlayerStatusListener(listener);
	}

	public void setPlayMode(PlayMode model) {
		playerManager.setPlayMode(model);
	}

	/**
	 * Page and count are sent as decimal strings, e.g. 2 and 20 become "2" and "20".
	 */
	public void loadAlbums(String id, int page, int count, IDataCallBack<AlbumList> cb) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("category_id", id);// 分类id
		param.put("calc_dimension", "3");// 排序
		param.put("page", "" + page);
		param.put("count", "" + count);
		CommonRequest.getAlbumList(param, cb);
	}

	public void searchAlbums(String name, int page, IDataCallBack<SearchAlbumList> back) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("q", name);// key
		// Search sends no count parameter, unlike loadAlbums and loadTracks.
		params.put("category_id", "0");
		params.put("page", "" + page);
		CommonRequest.getSearchedAlbums(params, back);
	}

	public void playList(List<Track> tracks, int startIndex) {
		// getCurrentTrackList reads this list back, so indexes from the playlist screen passed to
		// playAt refer to it.
		playerManager.playList(tracks, startIndex);
	}

	public DownloadStatus getDownloadStatus(long trackId) {
		return repository.status(trackId);
	}

	public void release() {
		if (playerManager != null) {
			// Detaches the status listener before the static release, then nulls the field so the
			// guarded methods become no-ops and init() can rebuild.
			playerManager.removePlayerStatusListener(statusListener);
			XmPlayerManager.release();
			playerManager = null;
		}
		if (commonRequest != null) {
			// The request layer is destroyed and nulled, so the next init() fetches and
			// initialises it again.
			commonRequest.destroy();
			commonRequest = null;
		}
	}

	public void loadHotTracks(IDataCallBack<TrackHotList> back) {
		Map<String, String> params = new HashMap<String, String>();
		// Fixed query of category "2", page 1, five tracks; callers cannot change it.
		params.put("category_id", "2");
		params.put("page", "1");
		params.put("count", "5");
		CommonRequest.getHotTracks(params, back);
	}

	public void removeStatusListener(IXmPlayerStatusListener listener) {
		if (playerManager != null) {
			playerManager.removePlayerStatusListener(listener);
		}
	}

	/**
	 * Tracks come in ascending order. page is the page number and count the page size.
	 */
	public void loadTracks(String album, int page, int count, IDataCallBack<TrackList> callback) {

		Map<String, String> param = new HashMap<String, String>();
		// 专辑id
		param.put("album_id", album);
		param.put("sort", "asc");
		param.put("page", "" + page);
		param.put("count", "" + count);
		CommonRequest.getTracks(param, callback);
	}

	public void searchTracks(String name, int page, IDataCallBack<SearchTrackList> back) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("q", name);// key
		params.put("category_id", "0");
		params.put("page", "" + page);
		CommonRequest.getSearchedTracks(params, back);
	}

	public void pauseDownload(long trackId) {
		repository.pause(trackId);
	}

	public boolean isPlaying() {
		// Reports false instead of throwing before init() or after release().
		return playerManager == null ? false : playerManager.isPlaying();
	}

	public void togglePlay() {
		if (playerManager != null) {
			// Chooses from the player's current state, so one button serves both play and pause.
			if (playerManager.isPlaying())
				playerManager.pause();
			else
				playerManager.play();
		}
	}

	public void resumeDownload(long trackId) {
		repository.resume(trackId);
	}

	public void pause() {
		if (playerManager != null) {
			playerManager.pause();
		}
	}

	/** Plays on after a pause; does nothing before init(). */
	public void resume() {
		if (playerManager != null) {
			playerManager.play();
		}
	}

	/** Whether the online player has a track. */
	public boolean isActive() {
		return playerManager != null && playerManager.getCurrSound() != null;
	}

	public void cancelDownload(long trackId) {
		repository.cancel(trackId);

	}

	public PlayableModel getCurrentSound() {
		// Needs init() to have run; PlayerFragment.refreshTrackInfo calls it on every track
		// switch.
		return playerManager.getCurrSound();
	}

	public boolean hasPrevious() {
		return playerManager.hasPreSound();
	}

	public boolean hasNext() {
		return playerManager.hasNextSound();
	}

	public void playPrevious() {
		// Does nothing at the start of the list, because it checks for a previous track first.
		if (playerManager.hasPreSound()) {
			playerManager.playPre();
		}
	}

	public void playNext() {
		// The same check lets PlayerStatusListener call this on the last track without effect.
		if (playerManager.hasNextSound()) {
			playerManager.playNext();
		}
	}

	public PlayMode getPlayMode() {
		return playerManager.getPlayMode();
	}

	public List<Track> getCurrentTrackList() {
		// Returns null, not an empty list, when the player is not set up or holds no track list;
		// PlaylistFragment checks for null.
		List<Track> list = null;
		if (playerManager != null) {
			CommonTrackList commonTrackList = playerManager.getCommonTrackList();
			if (commonTrackList != null) {
				list = commonTrackList.getTracks();
			}
		}
		return list;
	}
}
