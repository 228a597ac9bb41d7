package com.jalretix.playback.track;

/**
 * What the player screens ask of their host.
 */
public interface HostActivity {
	PlayerController getPlayerController();

	void showPlaylist();
}
