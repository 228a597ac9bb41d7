/*
 * Makes the tapped row's package the activity's chosen navigation app, then redraws the list so
 * the checkmark moves to that row.
 */
package com.jalretix.ui.navi;

import android.view.View;
import android.widget.ImageView;

class NaviIconClickListener implements View.OnClickListener {
    final NaviAppAdapter adapter;

    NaviIconClickListener(NaviAppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ImageView iconClick = (ImageView) v;
        // The tag is the package name that getView stores on the check view of installed rows.
        String packageName = (String) iconClick.getTag();
        adapter.activity.naviSettings.setNaviPackage(packageName);
        adapter.notifyDataSetChanged();
    }
}
