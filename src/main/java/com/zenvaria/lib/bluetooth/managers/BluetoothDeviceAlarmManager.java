/*
 * Wraps the library's IAlarmManager in one shared object that handles alarm list queries and
 * commands, and relays its alarm UI state to one app listener. setIAlarmManager must run first:
 * until then every forwarding method does nothing and each list getter returns null. Lists come
 * back through the entity classes' from() methods and entries go out through to(). onStateChanged
 * caches the reported state in a static field and then notifies the listener, while
 * getCurrentRingPreview bypasses the alarm manager and sends a command through
 * BluetoothDeviceCommandManager.
 */
package com.zenvaria.lib.bluetooth.managers;

import com.actions.ibluz.manager.BluzManagerData;
import com.actions.ibluz.manager.IAlarmManager;
import com.zenvaria.lib.bluetooth.commands.BluetoothDeviceCommandManager;
import com.zenvaria.lib.bluetooth.commands.BluetoothDeviceCommandProtocol$DeviceType;
import com.zenvaria.lib.bluetooth.commands.BluetoothDeviceCommandProtocol$Type;
import com.zenvaria.lib.bluetooth.commands.BluetoothDeviceCommandProtocol$Type$Control;
import com.zenvaria.lib.bluetooth.entities.BluetoothDeviceAlarmEntity;
import com.zenvaria.lib.bluetooth.entities.BluetoothDeviceAlarmFolderEntity;
import com.zenvaria.lib.bluetooth.entities.BluetoothDeviceAlarmRingEntity;

import java.util.List;

public final class BluetoothDeviceAlarmManager implements BluzManagerData.OnAlarmUIChangedListener {

    /**
     * Created when the class loads, so getInstance hands back this object and its null check finds
     * a value.
     */
    private static BluetoothDeviceAlarmManager sBluetoothDeviceAlarmManager = new BluetoothDeviceAlarmManager();

    private static IAlarmManager sIAlarmManager;
    /**
     * Holds the last state from onStateChanged; it is 0 until the first report and again after
     * each setIAlarmManager.
     */
    private static int sCurrentRingState;

    /**
     * Only one listener is kept; a later setter call replaces it and null turns forwarding off.
     */
    private static BluetoothDeviceAlarmManager$OnBluetoothDeviceAlarmUIChangedListener sOnBluetoothDeviceAlarmUIChangedListener;

    private BluetoothDeviceAlarmManager() {

    }

    static BluetoothDeviceAlarmManager getInstance() {
        if (sBluetoothDeviceAlarmManager == null) {
            sBluetoothDeviceAlarmManager = new BluetoothDeviceAlarmManager();
        }
        return sBluetoothDeviceAlarmManager;
    }

    private void resetValues() {
        sCurrentRingState = 0;
    }

    /**
     * The cached state is reset before registering, so a state reported as soon as this object
     * becomes the listener is not wiped out. A null argument throws NullPointerException at
     * registration, after the field has already been cleared.
     */
    void setIAlarmManager(IAlarmManager iAlarmManager) {
        resetValues();
        sIAlarmManager = iAlarmManager;
        sIAlarmManager.setOnAlarmUIChangedListener(this);
    }

    public void delay() {
        if (sIAlarmManager != null) {
            sIAlarmManager.snooze();
        }
    }

    public List<BluetoothDeviceAlarmEntity> getCurrentAlarmList() {
        return sIAlarmManager != null ? BluetoothDeviceAlarmEntity.from(sIAlarmManager.getList()) : null;
    }

    public List<BluetoothDeviceAlarmFolderEntity> getCurrentFolderList() {
        return sIAlarmManager != null ? BluetoothDeviceAlarmFolderEntity.from(sIAlarmManager.getRingFolderList()) : null;
    }

    /**
     * 获取当前闹钟铃声预览
     */
    public void getCurrentRingPreview(int id) {
        // Works even with no alarm manager set, because it goes through the command channel; id is
        // the last argument to build.
        BluetoothDeviceCommandManager.send(BluetoothDeviceCommandManager.build(BluetoothDeviceCommandProtocol$DeviceType.ALL, BluetoothDeviceCommandProtocol$Type.CONTROL, BluetoothDeviceCommandProtocol$Type$Control.ALARMRING_PREVIEW, id));
    }

    public int getCurrentRingState() {
        return sCurrentRingState;
    }

    public List<BluetoothDeviceAlarmRingEntity> getSupportRingList() {
        return sIAlarmManager != null ? BluetoothDeviceAlarmRingEntity.from(sIAlarmManager.getRingList()) : null;
    }

    /* OnAlarmUIChangedListener */

    @Override
    public void onStateChanged(int state) {

        sCurrentRingState = state;

        if (sOnBluetoothDeviceAlarmUIChangedListener != null) {
            sOnBluetoothDeviceAlarmUIChangedListener.onBluetoothDeviceAlarmUIChanged(state);
        }
    }

    public void remove(BluetoothDeviceAlarmEntity bluetoothDeviceAlarmEntity) {
        if (bluetoothDeviceAlarmEntity != null && sIAlarmManager != null) {
            sIAlarmManager.remove(BluetoothDeviceAlarmEntity.to(bluetoothDeviceAlarmEntity));
        }
    }

    public void removeAll() {
        if (sIAlarmManager != null) {
            sIAlarmManager.removeAll();
        }
    }

    public void set(BluetoothDeviceAlarmEntity bluetoothDeviceAlarmEntity) {
        if (sIAlarmManager != null) {
            sIAlarmManager.set(BluetoothDeviceAlarmEntity.to(bluetoothDeviceAlarmEntity));
        }
    }

    public void setOnBluetoothDeviceAlarmUIChangedListener(BluetoothDeviceAlarmManager$OnBluetoothDeviceAlarmUIChangedListener onBluetoothDeviceAlarmUIChangedListener) {
        sOnBluetoothDeviceAlarmUIChangedListener = onBluetoothDeviceAlarmUIChangedListener;
    }

    public void turnOff() {
        if (sIAlarmManager != null) {
            sIAlarmManager.off();
        }
    }
}
