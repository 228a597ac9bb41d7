package com.android.b;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * The app's log directory, one for the process.
 */
public class b_2 {
	private static final b_2 instance = new b_2();
	private File dir;

	public static b_2 b() {
		return instance;
	}

	/**
	 * Creates the directory where missing and keeps it.
	 */
	public void a(Context context, String path) {
		File d = new File(path);
		if (!d.isDirectory() && !d.mkdirs()) {
			Log.w("b_2", "cannot create log directory " + path);
			return;
		}
		dir = d;
	}
}
