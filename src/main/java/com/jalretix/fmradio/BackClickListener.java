/*
 * Pops the fragment manager's back stack on click, leaving the FM radio screen for the previous
 * entry.
 */
package com.jalretix.fmradio;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final FmRadioFragment fragment;

    BackClickListener(FmRadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
    }
}
