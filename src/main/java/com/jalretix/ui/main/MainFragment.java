/*
 * Main screen fragment with a title bar, a Bluetooth state icon, a network prompt, a user info
 * panel and ten body icons, each click handed to the host activity. Title text, Bluetooth state
 * and prompt visibility are kept in fields that setters may update at any time. bindViews and
 * onResume apply them to the views, so calls made before onCreateView are not lost. Body icons 1
 * to 6 and the title buttons cast the host to ConnectionHostActivity, and icons 7 to 10 cast it to
 * ModeHostActivity, so the host must be an instance of both for every click to work.
 */
package com.jalretix.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.account.UserSession;
import com.android.my.view.ViewHelper;
import com.hk.galraria.voip.ConnectionHostActivity;
import com.hk.galraria.voip.MainActivity;
import com.hk.galraria.voip.VoltageFragment;
import com.hk.galraria.ztb.R;
import com.jalretix.ui.account.UserIcons;
import com.jalretix.ui.host.ModeHostActivity;

public class MainFragment extends VoltageFragment implements
        View.OnClickListener {

    private TextView titleView = null;
    private ImageView btStateIcon = null;
    private View networkPromptView = null;
    /**
     * Title applied at bind time until setTitle stores another one.
     */
    private String loginText = "未登录";
    /**
     * Last reported Bluetooth state, kept even while no view exists.
     */
    private boolean btConnected = false;
    /**
     * True only between onCreateView and onDestroyView; updateBtState draws the icon only in that
     * span.
     */
    private boolean viewCreated = false;
    /**
     * Starts true, so the network prompt stays hidden until setPromptHidden is called with false.
     */
    private boolean promptHidden = true;
    private ImageView userIconView = null;
    private TextView userNameView = null;
    private TextView userPhoneView = null;
    // 否是第一级页面
    private boolean mainVisible = true;
    View contentView;

    int currentTab = 0;

    /**
     * Binds every view and click target in the inflated layout, then applies the stored title and
     * prompt state. A null view leaves all view fields null, and the update methods check for that
     * before drawing.
     */
    private void bindViews(View view){
        if(view != null){
            titleView = (TextView) view.findViewById(R.id.comm_title_middle);
            btStateIcon = (ImageView) view.findViewById(R.id.comm_title_btstate);
            networkPromptView = view.findViewById(R.id.netword_prompt);

            networkPromptView.setOnClickListener(this);
            // The ten body icons and three title buttons all route to onClick.
            ViewHelper.bindClick(view, R.id.main_body_icon1, this);
            ViewHelper.bindClick(view, R.id.main_body_icon2, this);
            ViewHelper.bindClick(view, R.id.main_body_icon3, this);
            ViewHelper.bindClick(view, R.id.main_body_icon4, this);
            ViewHelper.bindClick(view, R.id.main_body_icon5, this);
            ViewHelper.bindClick(view, R.id.main_body_icon6, this);
            ViewHelper.bindClick(view, R.id.main_body_icon7, this);
            ViewHelper.bindClick(view, R.id.main_body_icon8, this);
            ViewHelper.bindClick(view, R.id.main_body_icon9, this);
            ViewHelper.bindClick(view, R.id.main_body_icon10, this);
            ViewHelper.bindClick(view, R.id.comm_title_usercenter, this);
            ViewHelper.bindClick(view, R.id.comm_title_btstate, this);
            ViewHelper.bindClick(view, R.id.comm_title_left, this);

            titleView.setText(loginText);

            updateNetworkPrompt();
            userIconView = (ImageView) view.findViewById(R.id.main_body_usericon);
            userNameView = (TextView) view.findViewById(R.id.main_body_username);
            userPhoneView = (TextView) view.findViewById(R.id.main_body_userphone);
            // The user icon gets its own listener, which opens the user center just as the title's
            // user-center button does.
            userIconView.setOnClickListener(new UserIconClickListener(this));

            setMainVisible(mainVisible);
        }
    }

    /**
     * Only stores the flag; no view changes here.
     */
    private void setMainVisible(boolean visible){
        if(mainVisible!=visible){
            mainVisible = visible;
        }
    }

    /**
     * Settings.ACTION_SETTINGS opens the device's main settings screen.
     */
    private void openSystemSettings(){
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    /**
     * GONE when hidden, so the prompt takes no layout space; VISIBLE otherwise.
     */
    private void updateNetworkPrompt(){
        if(networkPromptView != null){
            if(promptHidden){
                networkPromptView.setVisibility(View.GONE);
            }else{
                networkPromptView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Needs both an attached activity and bound views; otherwise it returns without change. When
     * logged out, it clears name and phone and shows the default icon. When logged in, it picks
     * the icon from the avatar key through UserIcons.
     */
    public void refreshUserInfo(){
        if(getActivity()!=null){
            UserSession us = ((MainActivity) getActivity()).userSession;
            if(us != null && userIconView != null){
                if(!us.isLoggedIn()){
                    userIconView.setImageResource(R.drawable.ui2_user_icon_default);
                    userNameView.setText("");
                    userPhoneView.setText("");
                }else{
                    int iconId = UserIcons.iconFor(us.getAvatarKey());
                    userIconView.setImageResource(iconId);
                    userNameView.setText(us.getNickname());
                    userPhoneView.setText(us.getPhone());
                }
            }
        }
    }

    /**
     * The title is always stored. It goes to the view only when visible is true and the view is bound;
     * otherwise it shows at the next bindViews.
     */
    public void setTitle(String title, boolean visible){
        this.loginText = title;
        if(visible && titleView != null){
            titleView.setText(title);
        }

        // User info is refreshed on every title change, whatever visible is.
        refreshUserInfo();
    }

    public void updateBtState(boolean btConnected){
        // Stored first in every case, so onResume can redraw the icon later from it.
        this.btConnected = btConnected;
        if(viewCreated && btStateIcon!=null){
            btStateIcon.setImageResource(this.btConnected ? R.drawable.fmlauncher_btpari_icon1 : R.drawable.fmlauncher_btpari_btn);
        }
    }

    /**
     * The host's status listener passes the device state on: the Bluetooth icon shows it.
     */
    public void updateState(boolean connected, boolean visible){
        updateBtState(connected);
    }

    /**
     * applyNow chooses between applying the prompt now or leaving it for the next bindViews.
     */
    public void setPromptHidden(boolean hide, boolean applyNow){
        this.promptHidden = hide;

        if(applyNow){
            updateNetworkPrompt();
        }
    }

    public boolean handleBackPressed(){
        // If main_title1 is not visible, the main page is marked visible and false is returned;
        // with no content view, or with a visible title, the result is true.
        if(contentView != null && contentView.findViewById(R.id.main_title1).getVisibility() != View.VISIBLE){
            setMainVisible(true);

            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        // Unknown ids fall through without action; each case casts the host activity at click
        // time.
        switch (v.getId()){
            case R.id.comm_title_left:
            {
                setMainVisible(true);
                break;
            }
            case R.id.comm_title_btstate:
            {
                ((ConnectionHostActivity) getActivity()).openBluetoothPanel(false);
                break;
            }
            case R.id.comm_title_usercenter:
            {
                ((ConnectionHostActivity) getActivity()).openUserCenter();
                break;
            }
            case R.id.netword_prompt:
            {
                // The network prompt opens the system settings screen.
                openSystemSettings();
                break;
            }
            case R.id.main_body_icon1:
            {
                ((ConnectionHostActivity) getActivity()).onBodyIcon1Click();
                break;
            }
            case R.id.main_body_icon2:
            {
                ((ConnectionHostActivity) getActivity()).onBodyIcon2Click();
                break;
            }
            case R.id.main_body_icon3:
            {
                ((ConnectionHostActivity) getActivity()).onBodyIcon3Click();
                break;
            }
            case R.id.main_body_icon4:
            {
                ((ConnectionHostActivity) getActivity()).onBodyIcon4Click();
                break;
            }
            case R.id.main_body_icon5:
            {
                ((ConnectionHostActivity) getActivity()).onBodyIcon5Click();
                break;
            }
            case R.id.main_body_icon6:
            {
                ((ConnectionHostActivity) getActivity()).onBodyIcon6Click();
                break;
            }
            case R.id.main_body_icon7:
            {
                ((ModeHostActivity) getActivity()).onBodyIcon7Click();
                break;
            }
            case R.id.main_body_icon8:
            {
                ((ModeHostActivity) getActivity()).onBodyIcon8Click();
                break;
            }
            case R.id.main_body_icon9:
            {
                ((ModeHostActivity) getActivity()).onBodyIcon9Click();
                break;
            }
            case R.id.main_body_icon10:
            {
                ((ModeHostActivity) getActivity()).onBodyIcon10Click();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.ui3_main_fragment_layout, container,
                false);

        // Views are bound before viewCreated is set, so updateBtState never touches icons that
        // have not been bound.
        bindViews(contentView);
        viewCreated = true;
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so later updateBtState calls only store the flag.
        viewCreated = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ConnectionHostActivity) getActivity()).refreshStatus();
        if(btStateIcon != null){
            btStateIcon.setImageResource(btConnected ? R.drawable.fmlauncher_btpari_icon1 : R.drawable.fmlauncher_btpari_btn);
        }
        refreshUserInfo();
    }

}
