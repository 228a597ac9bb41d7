/*
 * A screen that reports whether it is visible and displays a given location.
 */
package com.hk.galraria.voip;

import com.baidu.location.BDLocation;

/**
 * The find-car parking screen, which shows where the car is.
 */
interface ParkingScreen {
	boolean isVisible();

	void showLocation(BDLocation location);
}
