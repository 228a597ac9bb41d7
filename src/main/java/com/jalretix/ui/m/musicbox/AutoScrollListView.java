/*
 * A plain ListView subclass whose two-argument constructor is the one layout XML inflation uses.
 */
package com.jalretix.ui.m.musicbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The music box's song lists.
 */
public class AutoScrollListView extends ListView {
	public AutoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
