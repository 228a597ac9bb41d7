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
	public void onVerified(boolean arg0) {
		// a failed check leaves the card id open
		if (!arg0) {
			return;
		}
		this.owner.cardIdInput.setEnabled(false);
		this.owner.checkCardButton.setEnabled(false);		
	}
}
