/*
 * Runs the registration form. initViews attaches listeners that keep the get-code and card-check
 * buttons in step with the phone and card id fields. submit validates the fields in order, then
 * either registers at once or verifies the card id first. Both paths end by passing phone and
 * password to the RegisterListener. A countdown driven by timerHandler and a saved send time locks
 * the get-code button for 120 seconds after a code is sent.
 */
package com.jalretix.ui.account;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.my.view.ViewHelper;
import com.hk.galraria.voip.PrefUtil;
import com.hk.galraria.ztb.R;

public class RegisterController {

	HostFragment host;
	RegisterListener listener;
	public View rootView = null;

	EditText phoneInput = null;
	private EditText nameInput = null;
	private EditText passwordInput = null;
	private EditText codeInput = null;
	private CheckBox agreeCheck = null;
	Button getCodeButton = null;
	Button checkCardButton = null;

	ImageView avatarView;
	/**
	 * Avatar choice from 1 to 8, set by the picker; submit resets any value outside that range to
	 * 1.
	 */
	int avatarIndex = 1;

	EditText cardIdInput = null;

	public RegisterController(HostFragment host, RegisterListener listener) {
		this.host = host;
		this.listener = listener;

		this.initViews();
	}

	/**
	 * Bound to the looper of the thread that builds the controller. Each message 0 is a countdown
	 * tick handled by CountdownCallback.
	 */
	public Handler timerHandler = new Handler(new CountdownCallback(this));

	void onRegisterSuccess() {
	}

	boolean submit(boolean isCardId) {
		String phone = phoneInput.getEditableText().toString();
		// Spaces are removed before the length check, so "123 4567 8901" passes as 11 digits; the
		// other fields are not trimmed.
		phone = phone.replace(" ", "");
		if(this.isEmpty(phone)) {
			phoneInput.requestFocus();
			this.showToast("请输入手机号");
			return false;
		}
		if (phone.length() != 11) {
			phoneInput.requestFocus();
			this.showToast("请输入正确的手机号");
			return false;
		}

		String name = nameInput.getEditableText().toString();
		if(this.isEmpty(name)) {
			nameInput.requestFocus();
			this.showToast("请输入姓名");
			return false;
		}

		String password = passwordInput.getEditableText().toString();
		if(this.isEmpty(password)) {
			passwordInput.requestFocus();
			this.showToast("请输入设置密码");
			return false;
		}

		String code = codeInput.getEditableText().toString();
		if(this.isEmpty(code)) {
			codeInput.requestFocus();
			this.showToast("请输入验证码");
			return false;
		}

		String cardId = cardIdInput.getEditableText().toString();
		// The card id must be exactly 8 characters, matching the card id watcher. The toast reuses
		// the field's hint as its message.
		if(this.isEmpty(cardId)||cardId.length()!=8) {
			cardIdInput.requestFocus();
			this.showToast(cardIdInput.getHint().toString());
			return false;
		}

		String accept = agreeCheck.isChecked()?"1":"0";
		if(!"1".equals(accept)) {			
			this.showToast("请确定接受用户协议");
			return false;
		}

		if(this.avatarIndex>8||this.avatarIndex<1) {
			this.avatarIndex = 1;
		}

		// A disabled card id field means the card id has already been verified
		if(!cardIdInput.isEnabled()) {
			// Direct path: the card id is already confirmed, so registration starts and
			// RegisterSuccessCallback reports the result.
			new RegisterRequest(host, cardId, phone, name, this.avatarIndex+"", password, code, accept, new RegisterSuccessCallback(this, phone, password));
		}else {
			// Otherwise the card id is verified first, and CardVerifiedCallback registers only if
			// the check passes.
			new CardIdVerifyRequest(host, cardId, new CardVerifiedCallback(this, cardId, phone, name, password, code, accept));	
		}		

		// True means a request has been started, not that registration succeeded.
		return true;
	}

	private void showToast(String text) {
		Toast.makeText(host.getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	private boolean isEmpty(String text) {				
		return TextUtils.isEmpty(text);
	}

	final void sendVerifyCode(String phone) {
		new VerifyCodeRequest(host, phone, new CodeSentCallback(this));
	}

	private void initViews()
	{
		// The host's activity must exist when the controller is built. Every later method assumes
		// these views are non-null.
		rootView = host.getActivity().getLayoutInflater().inflate(R.layout.ui3_user_reg_layout, null);
		phoneInput = (EditText) rootView.findViewById(R.id.ui2_register_phone);

		nameInput = (EditText) rootView.findViewById(R.id.ui2_register_name);
		passwordInput = (EditText) rootView.findViewById(R.id.ui2_register_pwd1);

		codeInput = (EditText) rootView.findViewById(R.id.ui2_register_code);
		agreeCheck = (CheckBox) rootView.findViewById(R.id.ui2_login_accept);
		getCodeButton = (Button) rootView.findViewById(R.id.ui2_register_getcode);	

		cardIdInput = (EditText) rootView.findViewById(R.id.ui2_register_carid);
		checkCardButton = (Button) rootView.findViewById(R.id.ui2_register_checkcardid);
		
		getCodeButton.setOnClickListener(new GetCodeClickListener(this));
		getCodeButton.setEnabled(false);
		phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
		ViewHelper.bindClick(rootView, R.id.ui2_register_start, new RegisterClickListener(this));		
		ViewHelper.bindClick(rootView, R.id.ui2_user_rule_btn, host);
		avatarView = (ImageView) rootView.findViewById(R.id.ui2_register_icon);
		avatarView.setOnClickListener(new AvatarClickListener(this));
		cardIdInput.addTextChangedListener(new CardIdTextWatcher(this));
		checkCardButton.setOnClickListener(new CardIdCheckClickListener(this));
	}

	protected void showAvatarPicker() {
		new AvatarPopup(host.getActivity(), new AvatarSelectCallback(this)).showAsDropDown(avatarView);		
	}	

	protected void checkCardId(String cardId) {
		new CardIdVerifyRequest(host, cardId, new CardFieldsLockCallback(this));
	}

	// A new verification code may be requested 120 seconds after the last one
	@SuppressLint("DefaultLocale")
	protected void refreshCountdown() {
		if (host == null || host.getActivity() == null || getCodeButton == null) {
			return;
		}
		// Stored as int seconds. A 0 means no code is waiting, which makes secondsLasted huge and
		// so takes the reset branch.
		int lastTime = (Integer) PrefUtil.getPref(host.getActivity(), "key_regmesstime", 0);
		long curTime = System.currentTimeMillis() / 1000L;
		int secondsLasted = (int) (curTime - lastTime);
		// Example: a code sent at 1000 s and checked at 1030 s gives 30, so the button shows 90
		// seconds and stays disabled. At 1121 s the gap is past 120 and the button unlocks. A
		// negative gap, from a clock set back, also unlocks it.
		if ((secondsLasted > 120L) || (secondsLasted < 0L)) {
			PrefUtil.putPref(host.getActivity(), "key_regmesstime", 0);
			if (phoneInput.getText().toString().length() == 11) {
				this.getCodeButton.setEnabled(true);
			}
			// Restoring this exact text is what lets the get-code click listener send again, since
			// it compares the button's text with this string.
			this.getCodeButton.setText(R.string.req_verifi_code);
		} else {
			long diffSeconds = 120L - secondsLasted;
			String countDownString = String.format("%d秒", diffSeconds);
			this.getCodeButton.setText(countDownString);
			this.getCodeButton.setEnabled(false);
		}
	}

	public void startCountdown() {
		// Starts the tick loop and stores now as the send time, so the 120 second lock runs from here.
		timerHandler.sendEmptyMessageDelayed(0, 500L);
		PrefUtil.putPref(host.getActivity(), "key_regmesstime", (int) (System.currentTimeMillis() / 1000L));
	}

	public void resetForm() {
		// Stops the countdown loop but leaves the saved send time untouched.
		timerHandler.removeMessages(0);
		if(cardIdInput!=null) {
			this.cardIdInput.setText("");
			this.cardIdInput.setEnabled(true);	
		}		
	}		

}
