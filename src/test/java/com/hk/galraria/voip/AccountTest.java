/*
 * Drives MainActivity as a user would through AppDriver to test registration, form checks,
 * password reset, the agreement page and whether a transmitter may stay connected. Each test
 * begins as a new process. UserSession acts as the server: issueCard makes a card id known,
 * lastCode gives the code sent to a phone, and bind ties a transmitter address to a card. type and
 * click each idle the main looper so that handlers have run before the next step or assertion.
 */
package com.hk.galraria.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import com.actions.ibluz.device.Transmitter;
import com.android.account.UserSession;
import com.hk.galraria.ztb.R;
import com.jalretix.bluetooth.callbacks.FmRadioManager;
import com.jalretix.ui.account.HostFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppDriver.newProcess();
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        AppDriver.idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        AppDriver.idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Fills the registration form; the card id is checked as it is typed. */
    private void fillForm(String phone, String name, String password, String cardId) throws Exception {
        click(R.id.comm_title_usercenter);
        type(R.id.ui2_register_phone, phone);
        click(R.id.ui2_register_getcode);
        // Waits until the get-code button shows its countdown, which means the code request has
        // gone out.
        AppDriver.await(() -> text(R.id.ui2_register_getcode).endsWith("秒"));
        type(R.id.ui2_register_name, name);
        type(R.id.ui2_register_pwd1, password);
        // Uses the code UserSession issued for this phone.
        type(R.id.ui2_register_code, UserSession.lastCode(phone));
        type(R.id.ui2_register_carid, cardId);
        // The card id is checked as it is typed, so time is let pass before the agreement box is
        // ticked.
        AppDriver.settle();
        ((CheckBox) activity.findViewById(R.id.ui2_login_accept)).setChecked(true);
    }

    @Test
    public void registrationLogsTheUserInAndTheHomeScreenShowsThem() throws Exception {
        UserSession.issueCard("CARD0001");
        activity = AppDriver.start();
        fillForm("13800000001", "王师傅", "secret", "CARD0001");
        // Once the card id has been checked, its field is no longer editable.
        assertFalse(activity.findViewById(R.id.ui2_register_carid).isEnabled());
        click(R.id.ui2_register_start);
        AppDriver.await(() -> activity.userSession.isLoggedIn());
        // The home screen may not be built yet, hence the null check before reading the name.
        AppDriver.await(() -> activity.findViewById(R.id.main_body_username) != null && "王师傅".equals(text(R.id.main_body_username)));
        assertEquals("13800000001", text(R.id.main_body_userphone));
        assertEquals("欢迎，王师傅", text(R.id.comm_title_middle));
        click(R.id.comm_title_usercenter);
        // Back in the user center, the get-code button is still counting down.
        assertTrue(text(R.id.ui2_register_getcode).endsWith("秒"));
    }

    @Test
    public void wrongCodeShowsTheServerMessageAndLogsNobodyIn() throws Exception {
        UserSession.issueCard("CARD0002");
        activity = AppDriver.start();
        fillForm("13800000002", "李师傅", "secret", "CARD0002");
        // Chooses whichever of two codes differs from the issued one, so the code sent is always
        // wrong.
        type(R.id.ui2_register_code, "000000".equals(UserSession.lastCode("13800000002")) ? "111111" : "000000");
        click(R.id.ui2_register_start);
        AppDriver.settle();
        assertFalse(activity.userSession.isLoggedIn());
        // The user stays on HostFragment after the refusal.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof HostFragment);
    }

    @Test
    public void formIsCheckedFieldByFieldInOrder() throws Exception {
        activity = AppDriver.start();
        click(R.id.comm_title_usercenter);
        // Row i holds the text typed into fields[i] and the toast expected after pressing
        // register. The phone field is tried three times: empty, twelve digits, then a valid
        // eleven. A seven-character card id gets the same toast as a missing one, and eight
        // characters move on to the agreement check. The typed text serves as the assertion
        // message.
        String[][] steps = {
                {"", "请输入手机号"},
                {"138000000031", "请输入正确的手机号"},
                {"13800000003", "请输入姓名"},
                {"name", "请输入设置密码"},
                {"pwd", "请输入验证码"},
                {"123456", "请输入8位设备ID号"},
                {"CARD003", "请输入8位设备ID号"},
                {"CARD0003", "请确定接受用户协议"}};
        int[] fields = {R.id.ui2_register_phone, R.id.ui2_register_phone, R.id.ui2_register_phone, R.id.ui2_register_name,
                R.id.ui2_register_pwd1, R.id.ui2_register_code, R.id.ui2_register_carid, R.id.ui2_register_carid};
        for (int i = 0; i < steps.length; i++) {
            type(fields[i], steps[i][0]);
            click(R.id.ui2_register_start);
            assertEquals(steps[i][0], steps[i][1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void forgottenPasswordIsResetAndLogsIn() throws Exception {
        UserSession.issueCard("CARD0004");
        activity = AppDriver.start();
        fillForm("13800000004", "赵师傅", "old", "CARD0004");
        click(R.id.ui2_register_start);
        AppDriver.await(() -> activity.userSession.isLoggedIn());
        // A fresh UserSession stands for a logged-out app. accountClient must refer to the same
        // object.
        activity.userSession = new UserSession();
        activity.accountClient = activity.userSession;

        click(R.id.comm_title_usercenter);
        click(R.id.user_tab_forget);
        type(R.id.forget_pwd_phone, "13800000004");
        click(R.id.forget_pwd_getcode);
        AppDriver.await(() -> UserSession.lastCode("13800000004") != null);
        type(R.id.forget_pwd_veri_code, UserSession.lastCode("13800000004"));
        type(R.id.forget_pwd_newpwd1, "new");
        // Two different new passwords give a toast and no reset.
        type(R.id.forget_pwd_newpwd2, "newer");
        click(R.id.forget_pwd_change);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(R.id.forget_pwd_newpwd2, "new");
        click(R.id.forget_pwd_change);
        AppDriver.await(() -> activity.userSession.isLoggedIn());
        // Logging in after the reset brings back the nickname given at registration.
        assertEquals("赵师傅", activity.userSession.getNickname());
    }

    @Test
    public void agreementPageLoadsTheServersRules() throws Exception {
        activity = AppDriver.start();
        click(R.id.comm_title_usercenter);
        click(R.id.ui2_user_rule_btn);
        WebView page = activity.findViewById(R.id.web_webview);
        // The page URL is the server address resource plus the rules path and app type.
        assertEquals(activity.getString(R.string.ifengstar_url) + "/w/srvRule.do?appType=FMSENDER", shadowOf(page).getLastLoadedUrl());
        boolean[] located = {true};
        // located starts true, so the assertion fails both if the prompt grants location and if
        // the callback is never called.
        shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com", (origin, allow, retain) -> located[0] = allow);
        assertFalse(located[0]);

        // Simulates a page that fails to load. After going back and opening the page again, it
        // must have a new WebViewClient.
        WebViewClient failing = shadowOf(page).getWebViewClient();
        failing.onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
        failing.onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "offline", shadowOf(page).getLastLoadedUrl());
        failing.onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        click(R.id.comm_title_left);
        click(R.id.ui2_user_rule_btn);
        assertNotSame(failing, shadowOf(page).getWebViewClient());
    }

    @Test
    public void transmitterNotBoundToTheUsersCardIsDroppedAndABoundOneStays() throws Exception {
        UserSession.issueCard("CARD0005");
        // The transmitter is paired before the app starts, so the app connects to it at launch.
        Transmitter transmitter = AppDriver.pairTransmitter();
        activity = AppDriver.start();
        AppDriver.await(FmRadioManager::isConnected);
        fillForm("13800000005", "钱师傅", "secret", "CARD0005");
        click(R.id.ui2_register_start);
        AppDriver.await(() -> activity.userSession.isLoggedIn());
        // After login the card is not bound to this transmitter, so the app drops the connection
        // and records its address under key_bt_uuid_erro.
        AppDriver.await(() -> !FmRadioManager.isConnected());
        assertEquals(AppDriver.ADDRESS, PrefUtil.getPref(RuntimeEnvironment.getApplication(), "key_bt_uuid_erro", ""));
        AppDriver.settle();
        assertFalse(transmitter.isConnected());

        // Clearing that record and binding the address to the card lets the app reconnect and mark
        // the device valid.
        PrefUtil.putPref(RuntimeEnvironment.getApplication(), "key_bt_uuid_erro", "");
        UserSession.bind(AppDriver.ADDRESS, "CARD0005");
        AppDriver.await(FmRadioManager::isConnected);
        AppDriver.settle();
        assertTrue(FmRadioManager.isConnected());
        assertTrue(activity.deviceValid);
    }
}
