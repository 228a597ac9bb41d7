/*
 * One callback with no arguments, so it carries no data about the new list.
 */
package com.jalretix.ui.m.musicbox;

/**
 * Told when the phone's song list has been read again.
 */
public interface OnListRefreshListener {
	void onRefresh();
}
