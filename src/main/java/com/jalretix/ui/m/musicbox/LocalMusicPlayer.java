/*
 * Plays songs from the phone's media store through a single MediaPlayer, and keeps the playlist in
 * the application object. scan fills that playlist on a background thread and posts the result to
 * the main thread. play, next, previous and select all go through load, which replaces the player
 * and broadcasts the new index. prepared is true only while player holds a prepared song, so every
 * getter checks it before touching the player.
 */
package com.jalretix.ui.m.musicbox;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.hk.galraria.voip.myApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the phone's own music: the audio files the media store knows, read into the app's playlist.
 * Each song change is broadcast as "a2dpmusic_change" with the song's index. Times are in seconds.
 */
public class LocalMusicPlayer {
	public static final String ACTION_SONG_CHANGE = "a2dpmusic_change";
	public static final String EXTRA_INDEX = "index";

	private final myApplication app;
	/**
	 * Hands scan results back to the main thread.
	 */
	private final Handler main = new Handler(Looper.getMainLooper());
	private MediaPlayer player;
	private boolean prepared;
	/**
	 * An index into the application playlist; -1 before any song.
	 */
	private int current = -1;
	private OnListRefreshListener refreshListener;

	public LocalMusicPlayer(myApplication app) {
		this.app = app;
		scan();
	}

	public void setOnRefreshListener(OnListRefreshListener listener) {
		refreshListener = listener;
	}

	/** Reads the media store's music into the playlist, off the main thread. */
	public void scan() {
		new Thread(() -> {
			List<SongItem> songs = new ArrayList<SongItem>();
			String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST,
					MediaStore.Audio.Media.DATA};
			// Sorted by title; the columns are read back by position, 0 to 3, in this order.
			try (Cursor cursor = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
					null, null, MediaStore.Audio.Media.TITLE)) {
				while (cursor != null && cursor.moveToNext()) {
					SongItem song = new SongItem();
					// Each song's index is its place in the list.
					song.setIndex(songs.size());
					song.setName(cursor.getString(0));
					song.setAlbum(cursor.getString(1));
					song.setDetail(cursor.getString(2));
					song.setPath(cursor.getString(3));
					songs.add(song);
				}
			} catch (SecurityException e) {
				// no permission to read the phone's music: the list stays empty
			}
			// The playlist is replaced, and the listener told, on the main thread.
			main.post(() -> {
				app.setPlaylist(songs);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			});
		}, "music scan").start();
	}

	private SongItem song(int index) {
		List<SongItem> songs = app.getPlaylist();
		// Null for -1 or for any index outside the current playlist.
		return index >= 0 && index < songs.size() ? songs.get(index) : null;
	}

	/** Loads the song, paused; true when it can play. */
	private boolean load(int index) {
		SongItem song = song(index);
		if (song == null) {
			return false;
		}
		// The old player is released first, so only one ever exists.
		release();
		// current moves to the new index even when preparing fails.
		current = index;
		player = new MediaPlayer();
		// When a song ends, the next one starts, wrapping round to the first.
		player.setOnCompletionListener(mp -> next());
		try {
			player.setDataSource(song.getPath());
			// A synchronous prepare: it blocks the calling thread until the file is ready.
			player.prepare();
			prepared = true;
		} catch (IOException | RuntimeException e) {
			release();
		}
		// Sent whether or not the song prepared, and only to this app's package.
		app.sendBroadcast(new Intent(ACTION_SONG_CHANGE).putExtra(EXTRA_INDEX, index).setPackage(app.getPackageName()));
		return prepared;
	}

	private void release() {
		if (player != null) {
			player.release();
			player = null;
		}
		prepared = false;
	}

	public boolean isPlaying() {
		// prepared is checked first, so player is never null when it is asked.
		return prepared && player.isPlaying();
	}

	public void play(int index) {
		if (load(index)) {
			player.start();
		}
	}

	/** The play button: pauses while playing, otherwise plays the current song, or the first. */
	public void play() {
		if (isPlaying()) {
			pause();
		} else if (prepared) {
			player.start();
		} else {
			// Nothing is loaded yet: a current of -1 becomes 0, the first song.
			play(Math.max(current, 0));
		}
	}

	public void pause() {
		if (isPlaying()) {
			player.pause();
		}
	}

	public void resume() {
		if (prepared && !player.isPlaying()) {
			player.start();
		}
	}

	public void next() {
		int size = app.getPlaylist().size();
		if (size > 0) {
			// For example, current 4 of 5 wraps to 0.
			play((current + 1) % size);
		}
	}

	public void previous() {
		int size = app.getPlaylist().size();
		if (size > 0) {
			// For example, current 0 of 5 wraps to 4.
			play((current - 1 + size) % size);
		}
	}

	/** Makes the song current, ready on the play page; the current one is left as it is. */
	public void select(int index) {
		if (index != current) {
			// Loads without starting, and leaves the song that is already current alone.
			load(index);
		}
	}

	/** -1 before any song. */
	public int getCurrentIndex() {
		return current;
	}

	public int getCurrentPosition() {
		// Milliseconds to whole seconds; for example, 125400 gives 125.
		return prepared ? player.getCurrentPosition() / 1000 : 0;
	}

	public int getDuration() {
		return prepared ? player.getDuration() / 1000 : 0;
	}

	public String getSongName() {
		SongItem song = song(current);
		return song == null ? "" : song.getName();
	}

	public String getAlbumName() {
		SongItem song = song(current);
		return song == null ? "" : song.getAlbum();
	}

	public String getArtistName() {
		SongItem song = song(current);
		return song == null ? "" : song.getDetail();
	}

	public String getSongPath() {
		SongItem song = song(current);
		// Null rather than empty, so AlbumArtLoader.load returns false when there is no song.
		return song == null ? null : song.getPath();
	}
}
