package com.jalretix.ui.account;

import android.view.View;

import com.hk.galraria.ztb.R;

/**
 * Click handler for the get-code button.
 */
class GetCodeClickListener implements View.OnClickListener {
	final RegisterController owner;
	
	GetCodeClickListener(RegisterController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Unlike submit, this does not strip spaces from the phone, so a spaced number fails the
		// 11-character check.
		String phone = this.owner.phoneInput.getEditableText().toString();
		// Only request a code while no countdown is shown on the button
		if ((phone == null)||(phone.length() != 11)||(!this.owner.host.getString(R.string.req_verifi_code).equals(this.owner.getCodeButton.getText()+""))) {
			return;
		}
		this.owner.sendVerifyCode(phone);
	}
	
}
