/*
 * Starts the first-page request of 20 albums for the fragment's category when the loading dialog
 * is shown. It hands the dialog to the data callback, which dismisses it on reply or error, so
 * dismissal needs nothing here.
 */
package com.jalretix.playback.track;

import android.support.v4.app.DialogFragment;

class LoadingDialogListener implements LoadingDialogCallback {
	final CategoryAlbumFragment fragment;
	LoadingDialogListener(CategoryAlbumFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onShow(final DialogFragment dialog) {
		PlayerActivity activity = (PlayerActivity) fragment.getActivity();
		PlayerController provider = activity.getPlayerController();
        provider.loadAlbums(
        		"" + fragment.categoryId, 1, 20, new LoadingDataCallback(this, dialog));
	}

	@Override
	public void onDismiss(DialogFragment dlg) {
		
	}

}
