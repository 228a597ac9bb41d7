/*
 * Builds a popup of the avatar images in a four-column grid; each tap reports that avatar and
 * dismisses the popup.
 */
package com.jalretix.ui.account;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * The eight avatars to pick from; a pick is handed on and closes the popup.
 */
public class AvatarPopup extends PopupWindow {

	public AvatarPopup(Context context, AvatarPickListener listener) {
		super(context);
		GridLayout grid = new GridLayout(context);
		grid.setColumnCount(4);
		// 56 dp in pixels; at density 2.0 that is 112.
		int size = (int) (56 * context.getResources().getDisplayMetrics().density);
		// Eight icons in four columns give two rows.
		for (int i = 0; i < UserIcons.ICONS.length; i++) {
			// Counts from 1 to match the avatar keys, so the lambda maps back with index - 1; the
			// final copy is what the lambda captures.
			final int index = i + 1;
			ImageView avatar = new ImageView(context);
			avatar.setImageResource(UserIcons.ICONS[i]);
			avatar.setContentDescription("头像" + index);
			avatar.setOnClickListener(v -> {
				listener.onAvatarPicked("头像" + index, UserIcons.ICONS[index - 1], index);
				dismiss();
			});
			grid.addView(avatar, new ViewGroup.LayoutParams(size, size));
		}
		setContentView(grid);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
	}
}
