/*
 * Wraps the Baidu location SDK for one caller. The constructor creates the client on the
 * application context, registers a LocationReceiveListener that routes every fix back into
 * handleLocation, and applies a fixed set of options. Callers drive it with start and stop.
 * Results reach the LocationCallback with a flag saying whether the fix is usable.
 */
package com.hk.galraria.voip;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

/**
 * 百度定位服务
 */
public class BaiduLocationHelper {
	private LocationClient client = null;
	LocationClientOption clientOption;
	LocationCallback listener;
	Context context;
	
	public BaiduLocationHelper(Context c, LocationCallback listener) {
		this.context = c;
		this.listener = listener;
		client = new LocationClient(context.getApplicationContext());
		// The listener has to be registered before start is called, or the first fixes would have
		// no receiver.
		client.registerLocationListener(new LocationReceiveListener(this));
		applyOptions();
	}
	
	final void handleLocation(BDLocation location) {
		// A null fix or a server error never reaches the callback. Instead the client is
		// restarted, stopping it first only if it is running.
		if (null == location || location.getLocType() == BDLocation.TypeServerError) {
        		if (client.isStarted()) {
        			client.stop();
        		}
        		client.start();
		} else {
			int locType = location.getLocType();
			// GPS、离线、网络定位三种结果视为有效
			if (locType == BDLocation.TypeGpsLocation
					|| locType == BDLocation.TypeNetWorkLocation
					|| locType == BDLocation.TypeOffLineLocation) {
				if (null != listener) {
					listener.onLocation(true, location);
				}
			}
			else {
				// Any other type, such as a failed network lookup, is still passed on, but with
				// hasResult false.
				if (null != listener) {
					listener.onLocation(false, location);
				}
			}
		}
	}

	private void applyOptions() {
		// The options are built once and reused. They ask for a fix every 1000 ms in high-accuracy
		// mode with bd09ll coordinates, GPS on, and no address, description or POI data.
		if(null == clientOption) {
			clientOption = new LocationClientOption();
			clientOption.setLocationMode(LocationMode.Hight_Accuracy);
			clientOption.setCoorType("bd09ll");
			clientOption.setScanSpan(1000);
			clientOption.setIsNeedAddress(false);
			clientOption.setOpenGps(true);
			clientOption.setLocationNotify(true);
			clientOption.setIsNeedLocationDescribe(false);
			clientOption.setIsNeedLocationPoiList(false);
			clientOption.setIgnoreKillProcess(false);
			clientOption.SetIgnoreCacheException(false);
			clientOption.setEnableSimulateGps(false);
		}
		client.setLocOption(clientOption);
	}
	
	public void start(){
		client.start();
	}
	public void stop(){
		client.stop();
	}
}
