/*
 * Steps the shared frequency up by one tenth and wraps from 1080 or above to 875. It sends the
 * result to the radio and clears typed input.
 */
package com.jalretix.fmradio;

import android.view.View;

class FreqUpListener implements View.OnClickListener {
    final FmRadioFragment fragment;

    FreqUpListener(FmRadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.frequency<1080){
            // A value below range is first raised to 875 and then incremented, so 870 ends at 876.
            if(fragment.frequency<875){
                fragment.frequency=875;
            }
            fragment.frequency= fragment.frequency+1;
        }else{
            fragment.frequency=875;
        }
        fragment.setFrequency(fragment.frequency,true);
        fragment.inputValue=0;
        fragment.updateButtonStates(0);
    }
}
