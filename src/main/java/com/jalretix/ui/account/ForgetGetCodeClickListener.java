/*
 * Forwards a tap on the get-code button to the forget-password view's sendCode.
 */
package com.jalretix.ui.account;

import android.view.View;

class ForgetGetCodeClickListener implements View.OnClickListener {
	final ForgetPasswordView owner;
	
	ForgetGetCodeClickListener(ForgetPasswordView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		this.owner.sendCode();		
	}
}
