/*
 * Stand-in for the transmitter chip SDK's FM receiver interface.
 */
package com.actions.ibluz.manager;

import java.util.List;

public interface IRadioManager {
    void setOnRadioUIChangedListener(BluzManagerData.OnRadioUIChangedListener listener);

    void setOnScanCompletionListener(BluzManagerData.OnScanCompletionListener listener);

    void cancelScan();

    int getCurrentChannel();

    List<BluzManagerData.RadioEntry> getList();

    void scan();

    void setBand(int band);

    void select(int channel);

    void switchMute();
}
