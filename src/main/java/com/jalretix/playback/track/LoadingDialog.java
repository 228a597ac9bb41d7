/*
 * A dialog fragment whose whole view is a progress spinner with a message, and which drives a
 * LoadingDialogCallback. onStart calls onShow only on the first start after each showing.
 * onDismiss clears that state and then calls the callback's onDismiss.
 */
package com.jalretix.playback.track;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner shown while content loads. The callback's work starts once the dialog is showing, and
 * the callback hears when it is dismissed or cancelled. It can be shown again after that.
 */
public class LoadingDialog extends DialogFragment {
	private LoadingDialogCallback callback;
	private boolean showing;

	public void setCallback(LoadingDialogCallback callback) {
		this.callback = callback;
	}

	/** The spinner is the fragment's view, so the fragment counts as visible while it shows. */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout content = new LinearLayout(getActivity());
		content.setPadding(40, 40, 40, 40);
		content.addView(new ProgressBar(getActivity()));
		TextView message = new TextView(getActivity());
		message.setText("正在加载…");
		content.addView(message);
		return content;
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart also runs when the host comes back from the background; the flag keeps onShow to
		// once per showing.
		if (!showing) {
			showing = true;
			if (callback != null) {
				callback.onShow(this);
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Cleared before the callback runs, so a callback that shows the dialog again gets onShow
		// once more.
		showing = false;
		if (callback != null) {
			callback.onDismiss(this);
		}
	}
}
