/*
 * Callback a PeriodicTimer calls on its Looper thread once per interval until it is cancelled.
 */
package com.hk.galraria.voip;

/**
 * 定时事件监听
 */
public interface TickListener {
	public void onTick();
}
