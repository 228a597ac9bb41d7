package com.hk.galraria.voip;

import android.os.Handler;
import android.os.Message;

/**
 * 循环定时器回调
 */
class PeriodicTimerCallback implements Handler.Callback {
	final PeriodicTimer timer;
	PeriodicTimerCallback(PeriodicTimer timer) {
		this.timer = timer;
	}
	
	@Override
	public boolean handleMessage(Message arg0) {
		if (null != timer.listener) {
			timer.listener.onTick();
		}
		// 下一次定时唤醒; the listener is null after cancel(), also when onTick cancelled the timer.
		if (null != timer.listener) {
			timer.handler.sendEmptyMessageDelayed(0, timer.intervalMs);
		}
		return false;
	}

}
