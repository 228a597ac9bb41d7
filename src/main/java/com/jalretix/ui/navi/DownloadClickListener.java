/*
 * Opens the download page for an uninstalled map app. It appends a fixed path and the button's
 * tag, which holds the type name set by the adapter, to a base URL from resources.
 */
package com.jalretix.ui.navi;

import android.view.View;
import android.widget.Button;

import com.hk.galraria.ztb.R;

class DownloadClickListener implements View.OnClickListener {
    final NaviAppAdapter adapter;

    DownloadClickListener(NaviAppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Button btn = (Button) v;
        // Untagged buttons do nothing. A tag of x yields the base URL followed by
        // /wap/download/mapApp?map=x.
        if(btn.getTag()!=null){
            String urlStr = adapter.activity.getResources().getString(R.string.ifengstar_url);
            adapter.openUrl(urlStr+"/wap/download/mapApp?map="+btn.getTag().toString());
        }
    }
}
