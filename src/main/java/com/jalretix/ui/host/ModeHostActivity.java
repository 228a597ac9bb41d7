/*
 * The click handlers a host implements for four of the home screen's icons.
 */
package com.jalretix.ui.host;

/**
 * The home screen's icons 7 to 10.
 */
public interface ModeHostActivity {
	void onBodyIcon7Click();

	void onBodyIcon8Click();

	void onBodyIcon9Click();

	void onBodyIcon10Click();
}
