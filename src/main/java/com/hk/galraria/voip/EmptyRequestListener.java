/*
 * Request listener whose two callbacks take the result and the start notice and do nothing with
 * them.
 */
package com.hk.galraria.voip;

class EmptyRequestListener implements com.android.request.RequestListener {
	final MainActivity activity;
	
	EmptyRequestListener(MainActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onResult(boolean success, int requestId, String errorMessage,
			String response)
	{
	}

	@Override
	public void onStartRequst() {
	}
}
