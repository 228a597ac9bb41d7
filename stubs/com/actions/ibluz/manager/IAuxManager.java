/*
 * Stand-in for the transmitter chip SDK's line-in interface.
 */
package com.actions.ibluz.manager;

public interface IAuxManager {
    void setOnAuxUIChangedListener(BluzManagerData.OnAuxUIChangedListener listener);

    void mute();
}
