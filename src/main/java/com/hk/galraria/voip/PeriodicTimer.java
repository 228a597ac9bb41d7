package com.hk.galraria.voip;

import android.os.Handler;

/**
 * 周期性定时器，循环触发
 */
public class PeriodicTimer {
	// 定时间隔 (毫秒)
	int intervalMs = 1000;
	/**
	 * Handler(Callback) binds to the Looper of the thread that builds the timer, so it must be
	 * created on a Looper thread. Ticks then run on that thread.
	 */
	Handler handler = new Handler(new PeriodicTimerCallback(this));
	TickListener listener;
	
	public PeriodicTimer(int millisecond, TickListener listener) {
		this.intervalMs = millisecond;
		this.listener = listener;
		// The first tick is queued here, after intervalMs, so the timer runs from construction
		// without any start call.
		if (millisecond > this.intervalMs) {
			this.intervalMs = millisecond;
		}
		
		handler.sendEmptyMessageDelayed(0, this.intervalMs);
	}
	
	public void cancel() {
		// Nulling the listener also stops PeriodicTimerCallback from re-queuing, even if a tick is
		// already running.
		handler.removeMessages(0);
		if (null != listener)
			listener = null;
	}
}
