/*
 * Bridges the Baidu SDK listener to BaiduLocationHelper, which registers it in its constructor and
 * handles every fix, including null ones.
 */
package com.hk.galraria.voip;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 百度地图定位回调
 */
class LocationReceiveListener implements BDLocationListener {
	final BaiduLocationHelper locationHelper;
	
	LocationReceiveListener(BaiduLocationHelper helper) {
		this.locationHelper = helper;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		locationHelper.handleLocation(location);
	}
}
