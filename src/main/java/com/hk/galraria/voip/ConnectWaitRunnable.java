/*
 * Retries the activity's connector once a second until it succeeds, the connector becomes null, or
 * the attempts run out.
 */
package com.hk.galraria.voip;

class ConnectWaitRunnable implements Runnable {
	final MainActivity activity;
	
	ConnectWaitRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		int tries = 5;
		while(null != activity.connector) {
			tries--;
			// 每秒重试一次，最多五次
			if (tries >= 0 && !activity.connector.tryConnect()) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}else {
				break;
			}
		}
	}
}
