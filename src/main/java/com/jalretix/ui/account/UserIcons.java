/*
 * Maps avatar keys to drawable resources, and falls back to a default picture.
 */
package com.jalretix.ui.account;

import com.hk.galraria.ztb.R;

/**
 * The eight avatars a user picks from; the avatar key is the decimal index "1".."8".
 */
public class UserIcons {
	static final int[] ICONS = {R.drawable.ui2_user_icon_1, R.drawable.ui2_user_icon_2, R.drawable.ui2_user_icon_3,
			R.drawable.ui2_user_icon_4, R.drawable.ui2_user_icon_5, R.drawable.ui2_user_icon_6, R.drawable.ui2_user_icon_7,
			R.drawable.ui2_user_icon_8};

	/**
	 * The default avatar for no key or an unknown one.
	 */
	public static int iconFor(String avatarKey) {
		try {
			// Integer.parseInt throws NumberFormatException on null as well as on non-numbers, so
			// both land on the default.
			int index = Integer.parseInt(avatarKey);
			// For example, "3" gives ICONS[2], while "0" or "9" fall through to the default.
			if (index >= 1 && index <= ICONS.length) {
				return ICONS[index - 1];
			}
		} catch (NumberFormatException e) {
			// no avatar chosen
		}
		return R.drawable.ui2_user_icon_default;
	}
}
