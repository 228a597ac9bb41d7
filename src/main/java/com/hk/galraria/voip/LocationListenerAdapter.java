package com.hk.galraria.voip;

import com.baidu.location.BDLocation;

/**
 * Passes usable fixes to whichever location screen is showing.
 */
class LocationListenerAdapter implements LocationCallback {
	final MainActivity activity;
	
	LocationListenerAdapter(MainActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onLocation(boolean hasCoord, BDLocation loc)
	{
		// Results without coordinates are dropped.
		if( hasCoord == false ) return;
		
		// The navigation fragment wins over the parking fragment. If neither is visible, the fix
		// is discarded.
		if( activity.navigationFragment != null && activity.navigationFragment.isVisible() )
			activity.navigationFragment.updateLocation( loc );
		else if( activity.parkingFragment != null && activity.parkingFragment.isVisible() )
			activity.parkingFragment.showLocation( loc );
	}
}
