/*
 * Stand-in for the account server and its client (a sign-in service), kept in memory for the process:
 * accounts, the SMS codes it sends (a test's own call reads them with lastCode, in place of the SMS),
 * the card ids issued with transmitters, and which transmitter is bound to which card. Nothing is
 * bound unless a test's or the start example's own call binds it. Answers come through
 * RequestListener on the main thread.
 */
package com.android.account;

import android.os.Handler;
import android.os.Looper;

import com.android.a.AppEventListener;
import com.android.request.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UserSession {
    private static final Map<String, Account> ACCOUNTS = new HashMap<>();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Set<String> CARDS = new HashSet<>();
    private static final Map<String, String> BINDINGS = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Handler main = new Handler(Looper.getMainLooper());
    private Account user;
    private AppEventListener resultListener;

    private static class Account {
        String phone;
        String password;
        String name;
        String avatar;
        String cardId;
    }

    /** A card id the maker issued with a transmitter. */
    public static synchronized void issueCard(String cardId) {
        CARDS.add(cardId);
    }

    /** Binds the transmitter at that Bluetooth address to the card. */
    public static synchronized void bind(String address, String cardId) {
        BINDINGS.put(address, cardId);
    }

    /** The last code sent to the phone, as the SMS would show it. */
    public static synchronized String lastCode(String phone) {
        return CODES.get(phone);
    }

    /** Told of login messages for the home screen (code 1). */
    public void setResultListener(AppEventListener listener) {
        resultListener = listener;
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public String getAvatarKey() {
        return user == null ? null : user.avatar;
    }

    public String getNickname() {
        return user == null ? null : user.name;
    }

    public String getPhone() {
        return user == null ? null : user.phone;
    }

    private void answer(RequestListener listener, boolean ok, String message, String body) {
        main.post(() -> {
            listener.onStartRequst();
            listener.onResult(ok, ok ? 0 : 1, message, body);
        });
    }

    private static String json(String key, Object value) {
        try {
            return new JSONObject().put(key, value).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    private synchronized void sendCode(String phone, boolean registered, RequestListener listener) {
        if (ACCOUNTS.containsKey(phone) != registered) {
            answer(listener, false, registered ? "该手机号未注册" : "该手机号已注册", null);
            return;
        }
        CODES.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        answer(listener, true, "验证码已发送", null);
    }

    public void sendRegisterCode(String phone, RequestListener listener) {
        sendCode(phone, false, listener);
    }

    public void sendResetCode(String phone, RequestListener listener) {
        sendCode(phone, true, listener);
    }

    private static boolean cardFree(String cardId) {
        if (!CARDS.contains(cardId)) {
            return false;
        }
        for (Account account : ACCOUNTS.values()) {
            if (cardId.equals(account.cardId)) {
                return false;
            }
        }
        return true;
    }

    public synchronized void verifyCardId(String cardId, RequestListener listener) {
        answer(listener, cardFree(cardId), cardFree(cardId) ? "ID号校验通过" : "ID号不存在或已被使用", null);
    }

    public synchronized void registerAccount2(String cardId, String name, String avatarIndex, String phone, String password,
            String code, RequestListener listener) {
        if (code == null || !code.equals(CODES.get(phone))) {
            answer(listener, false, "验证码错误", null);
        } else if (ACCOUNTS.containsKey(phone)) {
            answer(listener, false, "该手机号已注册", null);
        } else if (!cardFree(cardId)) {
            answer(listener, false, "ID号不存在或已被使用", null);
        } else {
            Account account = new Account();
            account.phone = phone;
            account.password = password;
            account.name = name;
            account.avatar = avatarIndex;
            account.cardId = cardId;
            ACCOUNTS.put(phone, account);
            CODES.remove(phone);
            answer(listener, true, "注册成功", null);
        }
    }

    public synchronized void resetPassword(String phone, String code, String password, RequestListener listener) {
        Account account = ACCOUNTS.get(phone);
        if (account == null || code == null || !code.equals(CODES.get(phone))) {
            answer(listener, false, "验证码错误", null);
        } else {
            account.password = password;
            CODES.remove(phone);
            answer(listener, true, "密码已修改", null);
        }
    }

    public synchronized void login(String phone, String password, RequestListener listener) {
        Account account = ACCOUNTS.get(phone);
        if (account == null || !account.password.equals(password)) {
            answer(listener, false, "手机号或密码错误", null);
            return;
        }
        user = account;
        if (resultListener != null) {
            AppEventListener result = resultListener;
            main.post(() -> result.onEvent(1, "欢迎，" + account.name, null));
        }
        answer(listener, true, "登录成功", null);
    }

    /** The logged-in user's card id. */
    public synchronized void requestHfcData(RequestListener listener) {
        if (user == null) {
            main.post(() -> listener.onResult(false, -1, "未登录", null));
            return;
        }
        answer(listener, true, "", json("cardId", user.cardId));
    }

    public synchronized void checkBinding(String address, String cardId, RequestListener listener) {
        answer(listener, true, "", json("checkBind", cardId != null && cardId.equals(BINDINGS.get(address)) ? 1 : 0));
    }
}
