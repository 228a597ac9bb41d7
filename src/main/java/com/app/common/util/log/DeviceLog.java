/*
 * Writes debug lines under one tag; log joins its arguments with spaces, and logFormat uses
 * String.format.
 */
package com.app.common.util.log;

import android.util.Log;

import com.zenvaria.lib.bluetooth.commands.BluetoothDeviceCommandUtils;

/**
 * The device library's log: a message and its arguments, byte arrays written in hex.
 */
public final class DeviceLog {
	private static final String TAG = "BluetoothDevice";

	public static void log(String message, Object... args) {
		StringBuilder line = new StringBuilder(message);
		for (Object arg : args) {
			// A null argument prints as null, any other non-array object through its toString, and
			// byte arrays as hex.
			line.append(' ').append(arg instanceof byte[] ? BluetoothDeviceCommandUtils.bytes2HexString((byte[]) arg) : arg);
		}
		Log.d(TAG, line.toString());
	}

	public static void logFormat(String format, Object... args) {
		Log.d(TAG, String.format(format, args));
	}
}
