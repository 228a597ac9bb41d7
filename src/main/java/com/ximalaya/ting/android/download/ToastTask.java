package com.ximalaya.ting.android.download;

import android.widget.Toast;

class ToastTask implements Runnable {

	final String message;
	final DownloadManager owner;
	ToastTask(DownloadManager manager, String text){
		owner = manager;		message = text;
	}
	@Override public void run() {
		// 0 is Toast.LENGTH_SHORT.
		Toast.makeText(owner.context, message, 0)
				.show();
	}
}
