/*
 * Sends the text the card id field holds to checkCardId; the + "" turns the Editable into a
 * String.
 */
package com.jalretix.ui.account;

import android.view.View;

class CardIdCheckClickListener implements View.OnClickListener {
	final RegisterController owner;
	
	CardIdCheckClickListener(RegisterController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		this.owner.checkCardId(this.owner.cardIdInput.getText() + "");
	}
}
