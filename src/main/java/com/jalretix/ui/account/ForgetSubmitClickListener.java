/*
 * Forwards a tap on the change-password button to the forget-password view's submit.
 */
package com.jalretix.ui.account;

import android.view.View;

class ForgetSubmitClickListener implements View.OnClickListener {
	final ForgetPasswordView owner;
	
	ForgetSubmitClickListener(ForgetPasswordView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		this.owner.submit();
	}	
}
