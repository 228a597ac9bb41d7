/*
 * Runs submit when the register button is tapped. True only means validation passed and a request
 * began; onRegisterSuccess, whose body is empty, is then called.
 */
package com.jalretix.ui.account;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
	final RegisterController owner;
	
	RegisterClickListener(RegisterController owner) {
		this.owner = owner;
	}
	
	
	@Override
	public void onClick(View arg0) {
		if (owner.submit(true)) {
			owner.onRegisterSuccess();
		}		
	}
}
