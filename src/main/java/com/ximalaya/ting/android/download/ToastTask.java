/*
 * Shows a short toast with the manager's context; Toast needs a thread with a Looper to show.
 */
package com.ximalaya.ting.android.download;

import android.widget.Toast;

class ToastTask implements Runnable {

	final String message;
	final DownloadManager owner;
	ToastTask(DownloadManager manager, String text){
		owner = manager;		message = text;
	}
	@Override public void run() {
		Toast.makeText(owner.context, message, Toast.LENGTH_SHORT)
				.show();
	}
}
