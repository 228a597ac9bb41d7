/*
 * Carries the form values captured when submit passed validation, so registration uses them even
 * if the fields change while the card id is being verified. On success it locks the card fields
 * and starts the registration, whose completion is reported through RegisterRequestDoneCallback.
 * On failure nothing is sent.
 */
package com.jalretix.ui.account;

class CardVerifiedCallback implements VerifiedListener {
	final RegisterController owner;
	private final String cardId;
	private final String phone;
	private final String name;
	private final String password;
	private final String code;
	private final String accept;
	
	CardVerifiedCallback(RegisterController owner, String cardId, String phone, String name, String password, String code, String accept) {
		this.owner = owner;
		this.cardId = cardId;
		this.phone = phone;
		this.name = name;
		this.password = password;
		this.code = code;
		this.accept = accept;		
	}
	
	@Override
	public void onVerified(boolean result) {
		if (result) {
			this.owner.cardIdInput.setEnabled(false);
			this.owner.checkCardButton.setEnabled(false);			
			new RegisterRequest(owner.host, cardId, phone, name, owner.avatarIndex+"", password, code, accept, new RegisterRequestDoneCallback(this, phone, password));
		}
	}
}
