package com.hk.galraria.voip;

import com.baidu.location.BDLocation;

/**
 * 百度定位服务回调
 */
public interface LocationCallback {
	/**
	 * hasResult is true only for GPS, network or offline fixes. Otherwise location holds the
	 * unusable result.
	 */
	public void onLocation(boolean hasResult, BDLocation location);
}
