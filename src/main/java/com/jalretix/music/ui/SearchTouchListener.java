/*
 * On any touch of the search field, gives the field focus and hides the soft keyboard. Returning
 * false leaves the touch unconsumed, so the field still receives it.
 */
package com.jalretix.music.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchTouchListener
    implements View.OnTouchListener
{

    private final WebMusicPanel panel;

    SearchTouchListener(WebMusicPanel webpanel)
    {
        this.panel = webpanel;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        panel.searchInput.requestFocus();
        InputMethodManager inputmethodmanager = (InputMethodManager)panel.host.getActivity().getSystemService("input_method");
        inputmethodmanager.hideSoftInputFromWindow(panel.searchInput.getWindowToken(), 0);
        return false;
    }
}
