/*
 * Stand-in for the account server's client (a sign-in service): the logged-in user, kept in memory.
 */
package com.android.account;

public class UserSession {
    private String phone;
    private String nickname;
    private String avatarKey;

    public boolean isLoggedIn() {
        return phone != null;
    }

    public String getAvatarKey() {
        return avatarKey;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }
}
