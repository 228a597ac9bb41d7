/*
 * Reads and writes one string preference under navi_package through PrefUtil. Reads pass "" as the
 * default and cast the result to String.
 */
package com.jalretix.ui.navi;

import android.content.Context;

import com.hk.galraria.voip.PrefUtil;

/**
 * The navigation app the user chose, kept in the preferences; "" until one is chosen.
 */
public class NaviSettings {
	private static final String KEY = "navi_package";
	private final Context context;

	public NaviSettings(Context context) {
		this.context = context;
	}

	public String getNaviPackage() {
		return (String) PrefUtil.getPref(context, KEY, "");
	}

	public void setNaviPackage(String packageName) {
		PrefUtil.putPref(context, KEY, packageName);
	}
}
