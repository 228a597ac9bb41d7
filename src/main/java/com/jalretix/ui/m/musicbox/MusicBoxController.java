package com.jalretix.ui.m.musicbox;

import com.jalretix.bluetooth.callbacks.FmRadioManager;

/**
 * What the music and device screens reach through the activity: the transmitter.
 */
public class MusicBoxController {
	private final FmRadioManager fmRadioManager;

	public MusicBoxController(FmRadioManager fmRadioManager) {
		this.fmRadioManager = fmRadioManager;
	}

	public FmRadioManager getFmRadioManager() {
		return fmRadioManager;
	}
}
