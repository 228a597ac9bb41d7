package com.ximalaya.ting.android.download;

class DeleteTracksCallback implements Runnable {

	final DeleteTracksTask task;
	DeleteTracksCallback(DeleteTracksTask deleteTask){
		task = deleteTask;
	}
	/**
	 * The manager refresh runs before the caller's onSuccess, so the caller sees updated state.
	 */
	@Override  public void run() {
		task.owner.onTracksDeleted();
		task.callback.onSuccess();
	}
}
