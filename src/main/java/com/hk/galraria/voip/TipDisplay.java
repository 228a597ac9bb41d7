/*
 * A single callback that takes the tip text to display.
 */
package com.hk.galraria.voip;

/**
 * Shows a short tip to the driver.
 */
interface TipDisplay {
	void showTip(String tip);
}
