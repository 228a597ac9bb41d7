/*
 * Stand-in for the transmitter chip SDK's alarm clock interface.
 */
package com.actions.ibluz.manager;

import java.util.List;

public interface IAlarmManager {
    void setOnAlarmUIChangedListener(BluzManagerData.OnAlarmUIChangedListener listener);

    void snooze();

    List<BluzManagerData.AlarmEntry> getList();

    List<BluzManagerData.FolderEntry> getRingFolderList();

    List<BluzManagerData.RingEntry> getRingList();

    void remove(BluzManagerData.AlarmEntry entry);

    void removeAll();

    void set(BluzManagerData.AlarmEntry entry);

    void off();
}
