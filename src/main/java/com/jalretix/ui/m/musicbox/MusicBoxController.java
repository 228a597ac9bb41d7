/*
 * Holds the two objects the music and device screens share: the transmitter's manager, read
 * through a getter, and the phone's music player, a public final field. Both are fixed when it is
 * built.
 */
package com.jalretix.ui.m.musicbox;

import com.jalretix.bluetooth.callbacks.FmRadioManager;

/**
 * What the music and device screens reach through the activity: the transmitter and the phone's
 * own music player.
 */
public class MusicBoxController {
	private final FmRadioManager fmRadioManager;
	/** The phone's own music. */
	public final LocalMusicPlayer localPlayer;

	public MusicBoxController(FmRadioManager fmRadioManager, LocalMusicPlayer localPlayer) {
		this.fmRadioManager = fmRadioManager;
		this.localPlayer = localPlayer;
	}

	public FmRadioManager getFmRadioManager() {
		return fmRadioManager;
	}
}
