/*
 * Shows the panel's search button while the search field has focus, and hides it when focus
 * leaves, without keeping its space.
 */
package com.jalretix.music.ui;

import android.view.View;

class SearchFocusListener
    implements View.OnFocusChangeListener
{

    private final WebMusicPanel panel;

    SearchFocusListener(WebMusicPanel webpanel)
    {
        this.panel = webpanel;
    }
    public void onFocusChange(View view, boolean flag)
    {
        panel.searchClearButton.setVisibility(flag?View.VISIBLE : View.GONE);
    }
}
