/*
 * Enables the get-code button only while the phone field holds exactly 11 characters; any other
 * length disables it.
 */
package com.jalretix.ui.account;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {
	final RegisterController owner;
	PhoneTextWatcher(RegisterController owner) {
		this.owner = owner;
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}

	@Override
	public void onTextChanged(CharSequence input, int arg1, int arg2,
			int arg3) {
		String phone = input.toString();
		// During a countdown this can enable the button, but the get-code click listener still
		// refuses while the button shows seconds.
		if ((phone == null)||(phone.length() != 11))
			this.owner.getCodeButton.setEnabled(false);
		else
			this.owner.getCodeButton.setEnabled(true);			
	}
}
