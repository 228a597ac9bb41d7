/*
 * Implemented by whatever loads content behind a LoadingDialog; both calls pass the dialog itself.
 */
package com.jalretix.playback.track;

import android.support.v4.app.DialogFragment;

/**
 * The work behind a loading dialog: started once the dialog shows, told when it is gone.
 */
public interface LoadingDialogCallback {
	void onShow(DialogFragment dialog);

	void onDismiss(DialogFragment dialog);
}
