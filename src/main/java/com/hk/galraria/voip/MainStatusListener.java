package com.hk.galraria.voip;

/**
 * 监听有关主要状态改变
 * 
 */
public interface MainStatusListener {
	/**
	 * The parameter name is resume here, but MainStatusAdapter reads it as isPlaying.
	 */
	public void onStateChanged(boolean resume);
	public void onRefresh();
}
