/*
 * Keeps the app's picture of the connected transmitter and passes device events on to whichever
 * screen is listening. The constructor installs every device listener. The hotplug, USB and card
 * listeners reach this object through the BluetoothController and DeviceStateHost chain, while
 * this object itself takes the connection, voltage and mode events. Screens read the fields
 * through getters. callback, statusListener and disconnectTip are optional, and each is checked
 * for null before use.
 */
package com.jalretix.bluetooth.callbacks;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import com.hk.galraria.voip.MainStatusListener;
import com.zenvaria.lib.bluetooth.entities.BluetoothDeviceMusicSongEntity;
import com.zenvaria.lib.bluetooth.extend.devices.BluetoothDeviceFmSenderManager;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceCardMusicManager;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceUsbMusicManager;

/**
 * The app's view of the connected transmitter: its FM frequency, its media and players, and the
 * events the screens follow. The connection flag and the last voltage the device reported are
 * process-wide: the voltage polls of every screen read them.
 */
public class FmRadioManager implements BluetoothDeviceManager.OnBluetoothDeviceConnectionChangedListener {

    /** Tenths of a volt; 0 until the device reports. */
    private static volatile int voltage;
    /**
     * Volatile like voltage, so a write from the device callback is seen by polls running on other
     * threads.
     */
    private static volatile boolean connected;

    final String tag = "FmRadioManager";
    /** Tenths of a MHz, as the device last reported it. */
    int frequency = 875;
    final BluetoothDeviceManager deviceManager;
    BluetoothDeviceUsbMusicManager usbMusicManager;
    boolean usbReady;
    BluetoothDeviceMusicSongEntity currentSong;
    boolean playing;
    boolean cardPlugged;
    boolean uhostPlugged;
    /** Set when the device's media or mode changed, so the song list is loaded again. */
    boolean reloadPending;
    /** The screen that follows the device's playback, when one is open. */
    public PlaybackCallback callback;
    /** The home screen's status relay. */
    public MainStatusListener statusListener;
    /** Told when the device drops. */
    public Handler disconnectTip;

    public FmRadioManager(BluetoothDeviceManager deviceManager) {
        this.deviceManager = deviceManager;
        // The controller and host each hold only this manager, so every listener built from them
        // reads and writes the same fields.
        BluetoothController controller = new BluetoothController(new DeviceStateHost(this));
        deviceManager.setOnBluetoothDeviceHotplugChangedListener(new HotplugListener(controller.deviceHost));
        UsbReadyListener usbReadyListener = new UsbReadyListener(controller);
        // Kept in a local because the three card listeners below are built from it.
        deviceManager.setOnBluetoothDeviceUsbMusicManagerReadyListener(usbReadyListener);
        // the card player reports its songs and play state the same way
        BluetoothDeviceCardMusicManager card = deviceManager.getBluetoothDeviceCardMusicManager();
        card.setOnBluetoothDeviceMusicSongChangedListener(new SongChangedListener(usbReadyListener));
        card.setOnBluetoothDeviceMusicPlayStateChangedListener(new PlayStateListener(usbReadyListener));
        card.setOnBluetoothDeviceMusicLoopModeChangedListener(new LoopModeListener(usbReadyListener));
        // FM sender status comes from a process-wide singleton, and its listener is handed this
        // manager directly.
        BluetoothDeviceFmSenderManager.getInstance().setOnBluetoothDeviceFmSenderStatusChangedListener(new FmStatusListener(this));
        // Registered last, once every other listener is in place.
        deviceManager.setOnBluetoothDeviceConnectionChangedListener(this);
    }

    public static int getVoltage() {
        return voltage;
    }

    public static void setVoltage(int tenths) {
        voltage = tenths;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setConnected(boolean isConnected) {
        connected = isConnected;
    }

    public BluetoothDeviceManager getBluetoothDeviceManager() {
        return deviceManager;
    }

    /** 0 the phone's audio, 1 the card, 2 USB. */
    public int getMode() {
        return deviceManager.getMode();
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The song the device reported last, or null. */
    public BluetoothDeviceMusicSongEntity getCurrentSong() {
        return currentSong;
    }

    public BluetoothDeviceCardMusicManager getCardMusicManager() {
        return deviceManager.getBluetoothDeviceCardMusicManager();
    }

    public BluetoothDeviceUsbMusicManager getUsbMusicManager() {
        return deviceManager.getBluetoothDeviceUsbMusicManager();
    }

    public boolean isCardAvailable() {
        return cardPlugged;
    }

    public boolean isUsbAvailable() {
        return uhostPlugged;
    }

    /** A card or a USB stick is in the device. */
    public boolean hasExternalStorage() {
        return cardPlugged || uhostPlugged;
    }

    public boolean isReloadPending() {
        return reloadPending;
    }

    public void clearReloadPending() {
        reloadPending = false;
    }

    public int getFrequency() {
        return frequency;
    }

    /** Tenths of a MHz; the device takes kHz. */
    public void setFrequency(int tenths) {
        // Only sends the request and leaves the frequency field alone. For example, 875 tenths is
        // sent as 87500 kHz, which is 87.5 MHz.
        BluetoothDeviceFmSenderManager.getInstance().setFrequency(tenths * 100);
    }

    @Override
    public void onBluetoothDeviceConnected(BluetoothDevice device) {
        // The static flag is set before anyone is told, so a listener that polls isConnected
        // already sees true; the FM sender is then asked for its status.
        setConnected(true);
        BluetoothDeviceFmSenderManager.getInstance().getStatus();
        if (callback != null) {
            callback.onDeviceConnected(device);
        }
        if (statusListener != null) {
            statusListener.onStateChanged(true);
        }
    }

    @Override
    public void onBluetoothDeviceDisconnected(BluetoothDevice device) {
        // Every per-device field is reset before the screens hear about the drop; frequency and
        // reloadPending keep their values.
        setConnected(false);
        usbReady = false;
        cardPlugged = false;
        uhostPlugged = false;
        playing = false;
        currentSong = null;
        if (callback != null) {
            callback.onDeviceDisconnected();
        }
        if (statusListener != null) {
            statusListener.onStateChanged(false);
        }
        if (disconnectTip != null) {
            // Only an empty message with what 0 is sent; the handler's owner decides what to show.
            disconnectTip.sendEmptyMessage(0);
        }
    }

    @Override
    public void onBluetoothDeviceVoltageChanged(int tenths) {
        // Stored before the callback runs, so the static poll and the screen agree. For example,
        // 124 means 12.4 V.
        setVoltage(tenths);
        if (callback != null) {
            callback.onStatusChanged(tenths, true);
        }
    }

    @Override
    public void onBluetoothDeviceModeChanged(int mode) {
        // Stays true until a screen calls clearReloadPending, even when no callback is open to
        // hear the change.
        reloadPending = true;
        if (callback != null) {
            callback.onModeChanged(mode, true);
        }
    }
}
