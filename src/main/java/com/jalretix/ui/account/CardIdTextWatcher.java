/*
 * Watches the card id field as it changes. Any length other than 8 disables the check button.
 * Exactly 8 characters enable it and send a verification at once, so each edit that lands on 8
 * characters starts a new request.
 */
package com.jalretix.ui.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.hk.galraria.voip.MainActivity;

class CardIdTextWatcher implements TextWatcher {
	final RegisterController owner;
	
	CardIdTextWatcher(RegisterController owner) {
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
	public void onTextChanged(CharSequence  cardIdInput, int arg1, int arg2,	int arg3) {
		String cardId = cardIdInput.toString();
		if((cardId==null)||cardId.length()!=8) {
			this.owner.checkCardButton.setEnabled(false);	
		}else {			
			this.owner.checkCardButton.setEnabled(true);
			((MainActivity)this.owner.host.getActivity()).accountClient.verifyCardId(cardId, new CardIdCheckListener(this));
		}
	}
	
}
