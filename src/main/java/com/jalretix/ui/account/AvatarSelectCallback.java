/*
 * Stores the picked avatar's index on the register form, where submit sends it, and shows the
 * avatar's image in the avatar view.
 */
package com.jalretix.ui.account;

class AvatarSelectCallback implements AvatarPickListener {
	final RegisterController owner;
	
	AvatarSelectCallback(RegisterController owner) {
		this.owner = owner;
	}

	@Override
	public void onAvatarPicked(String name, int imageRes, int index) {
		this.owner.avatarIndex = index;
		this.owner.avatarView.setImageResource(imageRes);
	}
}
