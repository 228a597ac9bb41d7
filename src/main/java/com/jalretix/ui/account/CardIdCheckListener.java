/*
 * Handles the server's answer to a card id check started by the card id text watcher, reaching the
 * register form through owner.owner. On success it locks the card field and check button and
 * labels the button as passed. On failure it reopens the field, restores the button's request text
 * and shows the server's message.
 */
package com.jalretix.ui.account;

import android.widget.Toast;

import com.android.request.RequestListener;
import com.hk.galraria.ztb.R;

class CardIdCheckListener implements RequestListener {
	final CardIdTextWatcher owner;
	
	CardIdCheckListener(CardIdTextWatcher owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(boolean result, int msgId, String msgValue, String extendInfo) {
		if (result) {
			if(this.owner.owner.cardIdInput != null) {
				this.owner.owner.cardIdInput.setEnabled(false);
			}				
			if(this.owner.owner.checkCardButton != null) {
				this.owner.owner.checkCardButton.setEnabled(false);
				this.owner.owner.checkCardButton.setText("校验通过");
			}				
			// A detached fragment returns a null activity, so the toast is skipped when the result
			// arrives after the fragment has left.
			if ((this.owner.owner.host != null) && (this.owner.owner.host.getActivity() != null)) 
				Toast.makeText(this.owner.owner.host.getActivity(), "ID号校验通过", Toast.LENGTH_SHORT).show(); 
		} else {			
			if(this.owner.owner.cardIdInput != null) {
				this.owner.owner.cardIdInput.setEnabled(true);
			}
			if ((this.owner.owner.host != null) && (this.owner.owner.host.getActivity() != null)) {
				if(this.owner.owner.checkCardButton != null) {
					this.owner.owner.checkCardButton.setText(this.owner.owner.host.getString(R.string.req_verifi_cardid));
				}
				Toast.makeText(this.owner.owner.host.getActivity(), msgValue, Toast.LENGTH_LONG).show();
			}				
		}
	}

	@Override
	public void onStartRequst() {
		
	}

}
