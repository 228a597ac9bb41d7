/*
 * Lets the host activity start navigation when the chooser dialog's button is tapped.
 */
package com.jalretix.ui.navi;

public interface NaviCallback {
	void onNavigate();
}
