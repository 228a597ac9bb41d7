/*
 * Once a code is sent, it saves the send time in whole seconds under key_regmesstime and posts an
 * immediate tick to start the countdown loop.
 */
package com.jalretix.ui.account;

import com.hk.galraria.voip.PrefUtil;

class CodeSentCallback implements CodeSentListener {
	final RegisterController owner;
	
	CodeSentCallback(RegisterController owner) {
		this.owner = owner;
	}

	@Override
	public void onCodeSent() {
		PrefUtil.putPref(owner.host.getActivity(), "key_regmesstime", (int) (System.currentTimeMillis() / 1000L));
		this.owner.timerHandler.sendEmptyMessageDelayed(0, 0L);
	}
}
