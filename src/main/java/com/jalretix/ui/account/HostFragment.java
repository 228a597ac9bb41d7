/*
 * Holds three account pages in one frame, swaps them with show, and starts on registration.
 * Registration and password reset both end in logIn. logIn sends the phone and password to the
 * account client and, on success, starts the register page's countdown and leaves this fragment.
 * The back button first returns from another page to registration, and only leaves when
 * registration is already showing.
 */
package com.jalretix.ui.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.my.view.ViewHelper;
import com.android.request.RequestListener;
import com.hk.galraria.voip.MainActivity;
import com.hk.galraria.ztb.R;

/**
 * The user centre: registration, the forgotten-password form and the user agreement. A new account,
 * or a new password, logs the user in.
 */
public class HostFragment extends Fragment implements View.OnClickListener {
	private FrameLayout body;
	private RegisterController registerController;
	private ForgetPasswordView forgetView;
	private AgreementView agreementView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.ui3_user_center_layout, container, false);
		body = (FrameLayout) root.findViewById(R.id.user_body);
		registerController = new RegisterController(this, this::logIn);
		forgetView = new ForgetPasswordView(this, this::logIn);
		agreementView = new AgreementView(this);
		ViewHelper.bindClick(root, R.id.comm_title_left, this);
		ViewHelper.bindClick(root, R.id.user_tab_register, this);
		ViewHelper.bindClick(root, R.id.user_tab_forget, this);
		show(registerController.rootView);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// a code sent earlier keeps counting down
		registerController.timerHandler.sendEmptyMessage(0);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		registerController.resetForm();
	}

	private void show(View page) {
		// Only one page is ever in the frame; a removed page's parent becomes null, which onClick
		// uses to tell which page is showing.
		body.removeAllViews();
		body.addView(page);
	}

	private void logIn(String phone, String password) {
		((MainActivity) getActivity()).accountClient.login(phone, password, new RequestListener() {
			@Override
			public void onResult(boolean success, int msgId, String msgValue, String extendInfo) {
				// The answer may arrive after the fragment has left its activity.
				if (getActivity() == null) {
					return;
				}
				// The server's message is shown on success and failure alike.
				Toast.makeText(getActivity(), msgValue, Toast.LENGTH_SHORT).show();
				if (success) {
					registerController.startCountdown();
					getFragmentManager().popBackStack();
				}
			}

			@Override
			public void onStartRequst() {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.comm_title_left:
				// A null parent means another page holds the frame.
				if (registerController.rootView.getParent() == null) {
					show(registerController.rootView);
				} else {
					getFragmentManager().popBackStack();
				}
				break;
			case R.id.user_tab_register:
				show(registerController.rootView);
				break;
			case R.id.user_tab_forget:
				show(forgetView.rootView);
				break;
			case R.id.ui2_user_rule_btn:
				show(agreementView.rootView);
				agreementView.loadAgreement();
				break;
		}
	}
}
