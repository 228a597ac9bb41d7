/*
 * Stand-in for the transmitter chip SDK's manager: the app's handle on one connected device. Custom
 * commands go through the project's own bluz.protocol.BluzClient over the SDK link; the device's
 * players are the stand-in transmitter's.
 */
package com.actions.ibluz.manager;

import com.actions.ibluz.device.Transmitter;
import com.actions.ibluz.factory.IBluzIO;

import bluz.protocol.BluzClient;
import bluz.protocol.DataListener;
import util.OtaPacketBuilder;

public class BluzManager {
    /** The key code that toggles the device's mute. */
    public static final int KEY_MUTE = 8;

    private final BluzClient client;
    private final Transmitter device;

    /** Must be built on a thread with a Looper: answers come back on it. */
    public BluzManager(IBluzIO io) {
        client = new BluzClient(io);
        device = Transmitter.of(io);
    }

    public static int buildKey(int type, int code) {
        return OtaPacketBuilder.commandCode(type, code);
    }

    public BluzClient getClient() {
        return client;
    }

    public void sendCustomCommand(int key, int arg1, int arg2, byte[] data) {
        client.sendRawPacket(key, arg1, arg2, data);
    }

    public void setOnCustomCommandListener(DataListener listener) {
        client.setCustomInfoListener(listener);
    }

    /** 0 the phone's audio, 1 the card, 2 USB. */
    public void setMode(int mode) {
        client.setMode(mode);
    }

    public void setVolume(int volume) {
        client.setVolume(volume);
    }

    public void switchMute() {
        client.sendKeyCode(KEY_MUTE);
    }

    public IMusicManager getCardMusicManager() {
        return device.card;
    }

    public IMusicManager getUsbMusicManager() {
        return device.usb;
    }

    public IRadioManager getRadioManager() {
        return device.radio;
    }

    public IAlarmManager getAlarmManager() {
        return device.alarm;
    }

    public IAuxManager getAuxManager() {
        return device.aux;
    }

    public void setOnHotplugChangedListener(BluzManagerData.OnHotplugChangedListener listener) {
        device.setHotplugListener(listener);
    }

    public void release() {
        device.hangUp();
    }
}
