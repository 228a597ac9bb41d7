/*
 * Opens the avatar picker popup on the register form when the avatar image is tapped.
 */
package com.jalretix.ui.account;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
	final RegisterController owner;
	
	AvatarClickListener(RegisterController owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View arg0) {
		owner.showAvatarPicker();
		
	}
}
