/*
 * Widens HostActivity with the navigation the music screens need: the player, search, search
 * results, local music and albums. It also adds queries that tell which source is active: card,
 * aux or USB.
 */
package com.jalretix.playback.track;

import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

/**
 * What the music box and the online screens ask of their host.
 */
public interface PlayerActivity extends HostActivity {
	/** Opens the online player. */
	void showPlayer();

	void showSearchResult(String keyword, List<Track> tracks, List<Album> albums);

	void playAlbum(Album album);

	void openSearch();

	void openLocalMusic();

	/** The online player, active while it has a track. */
	PlayerController getPlaybackSource();

	boolean isCardMusicActive();

	boolean isAuxMusicActive();

	boolean isUsbMusicActive();
}
