/*
 * Drives the forgot-password form, where initViews inflates the layout and wires the get-code and
 * change buttons to sendCode and submit. Each of these reads the fields and stops at the first
 * failed check with a toast; otherwise it starts a request object. A successful reset passes the
 * phone and new password to the ResetPasswordListener through ForgetResetCallback.
 */
package com.jalretix.ui.account;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.my.view.ViewHelper;
import com.hk.galraria.ztb.R;

public class ForgetPasswordView 
{
    HostFragment host;
    View rootView;
    ResetPasswordListener callback;

    public ForgetPasswordView(HostFragment host, ResetPasswordListener callback)
    {
        this.host = host;
        this.callback = callback;
        initViews();
    }
     
    TextView phoneInput = null;
    TextView codeInput = null;

    TextView newPasswordInput = null;
    TextView confirmPasswordInput = null;
    
    /**
     * Only null and zero length count as empty, so a field holding just spaces passes.
     */
    private boolean isEmpty(String text) {
        if (text == null) {
      	  return true;
        }
        return text.length() <= 0;
    }
    
    private void showToast(String text) {
  	  Toast.makeText(this.host.getActivity(), text, Toast.LENGTH_SHORT).show();
    }
    
    private void initViews()
    {
    	// The activity must exist when the view is built, and the layout is inflated without a
    	// parent.
    	rootView =  host.getActivity().getLayoutInflater().inflate(R.layout.user_findpwd_layout, null);
        phoneInput = (TextView) rootView.findViewById(R.id.forget_pwd_phone);
        codeInput = (TextView) rootView.findViewById(R.id.forget_pwd_veri_code);
        newPasswordInput = (TextView) rootView.findViewById(R.id.forget_pwd_newpwd1);
        confirmPasswordInput = (TextView) rootView.findViewById(R.id.forget_pwd_newpwd2);
        
        ViewHelper.bindClick(rootView, R.id.forget_pwd_getcode, new ForgetGetCodeClickListener(this));
        ViewHelper.bindClick(rootView, R.id.forget_pwd_change, new ForgetSubmitClickListener(this));
    }
    
    protected void sendCode()
    {
        String phone = phoneInput.getEditableText().toString();
        
        if (isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        // The phone must be exactly 11 characters, so a 10- or 12-digit entry gets the format
        // toast.
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        new ResetCodeRequest(this.host, phone, new ForgetCodeSentCallback(this));
    }

    protected void submit() 
    {
    	String phone = this.phoneInput.getEditableText().toString();
        // Here the phone is only checked for being non-empty; the 11-character rule applies only
        // when sending the code.
        if (isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        String code = this.codeInput.getEditableText().toString();
        if (isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        String password1 = this.newPasswordInput.getEditableText().toString();
        if (isEmpty(password1)) {
            showToast("请输入新密码");
            return;
        }
        String password2 = this.confirmPasswordInput.getEditableText().toString();
        if (isEmpty(password2)) {
            showToast("请输入新密码");
            return;
        }
        // Both entries must match exactly, including case and spaces.
        if (!password1.equals(password2)) {
            showToast("两次输入的密码不一致");
            return;
        }
        // The callback keeps phone and password1 so it can pass them on after the reset succeeds.
        new ResetPasswordRequest(this.host, phone, code, password1, new ForgetResetCallback(this, phone, password1));
    }	
}
