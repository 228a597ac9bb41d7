/*
 * Caches one row's views on the row's tag, so getView looks them up only once per inflated row.
 */
package com.jalretix.ui.navi;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final NaviAppAdapter adapter;


    TextView nameText;
    ImageView iconView;
    Button downloadButton;
    ImageView checkView;

    ViewHolder(NaviAppAdapter adapter) {
        this.adapter = adapter;
    }
}
