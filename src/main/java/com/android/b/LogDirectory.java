/*
 * One process-wide log folder: dir stays null until init finds or creates it.
 */
package com.android.b;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * The app's log directory, one for the process.
 */
public class LogDirectory {
	private static final LogDirectory instance = new LogDirectory();
	private File dir;

	public static LogDirectory getInstance() {
		return instance;
	}

	/**
	 * Creates the directory where missing and keeps it.
	 */
	public void init(Context context, String path) {
		File d = new File(path);
		// mkdirs is tried only when the folder is missing; if it fails, dir keeps its earlier
		// value.
		if (!d.isDirectory() && !d.mkdirs()) {
			Log.w("LogDirectory", "cannot create log directory " + path);
			return;
		}
		dir = d;
	}
}
