/*
 * Helpers for views; bindClick wires one click listener by id.
 */
package com.android.my.view;

import android.view.View;

public class ViewHelper {

	/**
	 * Sets the click listener of the view with that id under root; a missing view is skipped.
	 */
	public static void bindClick(View root, int id, View.OnClickListener listener) {
		// findViewById searches root and its descendants and returns null when no view has the id.
		View view = root.findViewById(id);
		if (view != null) {
			view.setOnClickListener(listener);
		}
	}
}
