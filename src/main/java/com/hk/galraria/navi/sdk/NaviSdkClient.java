/*
 * Only holds the context it was built with; it has no other state or methods.
 */
package com.hk.galraria.navi.sdk;

import android.content.Context;

/**
 * The link to the voice navigation engine, which this build does not include; it holds its context.
 */
public class NaviSdkClient {
	private final Context context;

	public NaviSdkClient(Context context) {
		this.context = context;
	}
}
