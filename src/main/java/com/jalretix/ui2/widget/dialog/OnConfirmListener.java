/*
 * One callback with no arguments, called when the dialog is confirmed.
 */
package com.jalretix.ui2.widget.dialog;

/**
 * The OK of a confirm dialog.
 */
public interface OnConfirmListener {
	void onConfirm();
}
