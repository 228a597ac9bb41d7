/*
 * Steps the shared frequency down by one tenth, wrapping from 875 or below to 1080. It applies the
 * result to the radio and clears any typed input.
 */
package com.jalretix.fmradio;

import android.view.View;

class FreqDownListener implements View.OnClickListener {
    final FmRadioFragment fragment;

    FreqDownListener(FmRadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.frequency<=875){
            fragment.frequency=1080;
        }else if(fragment.frequency>875){
            // For example, 1000 becomes 999, which is displayed as 99 and 9.
            fragment.frequency=fragment.frequency-1;
        }
        fragment.setFrequency(fragment.frequency,true);
        fragment.inputValue=0;
        fragment.updateButtonStates(0);
    }
}
