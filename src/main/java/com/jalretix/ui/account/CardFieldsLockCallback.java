package com.jalretix.ui.account;

/**
 * Locks the card id field and check button after a manual check.
 */
class CardFieldsLockCallback implements VerifiedListener {
	final RegisterController owner;
	
	CardFieldsLockCallback(RegisterController owner) {
		this.owner = owner;
	}

	@Override
	public void onVerified(boolean verified) {
		// a failed check leaves the card id open
		if (!verified) {
			return;
		}
		this.owner.cardIdInput.setEnabled(false);
		this.owner.checkCardButton.setEnabled(false);		
	}
}
