/*
 * Adds nothing to CardSongAdapter and only passes the context to its constructor.
 */
package com.jalretix.ui.m.musicbox;

import android.content.Context;

/**
 * The songs on the transmitter's USB stick.
 */
public class UsbSongAdapter extends CardSongAdapter {
	public UsbSongAdapter(Context context) {
		super(context);
	}
}
