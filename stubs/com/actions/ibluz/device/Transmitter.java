/*
 * Stand-in for the car FM transmitter itself, at the far end of the chip SDK's link. It decodes the
 * frames the app sends (bluz.protocol's packet layout, the device library's custom frames inside) and
 * answers from its own state: the FM status with the frequency it was last set to, the verification
 * answer (key-64) ^ (key>>1), the voltage it holds. Its card and USB players, FM receiver, alarm
 * clock and line-in are kept in memory. A test or the start example puts one in range with install().
 */
package com.actions.ibluz.device;

import android.os.Handler;
import android.os.Looper;

import com.actions.ibluz.factory.IBluzIO;
import com.actions.ibluz.manager.BluzManager;
import com.actions.ibluz.manager.BluzManagerData;
import com.actions.ibluz.manager.IAlarmManager;
import com.actions.ibluz.manager.IAuxManager;
import com.actions.ibluz.manager.IRadioManager;

import bluz.protocol.ByteUtil;
import bluz.protocol.CommandPacket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class Transmitter {
    private static final Map<String, Transmitter> IN_RANGE = new HashMap<>();
    private static final int SEND = BluzManager.buildKey(3, 129);
    private static final int RECEIVE = BluzManager.buildKey(5, 129);
    private static final int FM_SENDER = 3;
    /** The mute key on the wire (the SDK's key code 8). */
    private static final int MUTE_KEY = 0x500E;

    public final DevicePlayer card = new DevicePlayer();
    public final DevicePlayer usb = new DevicePlayer();
    public final IRadioManager radio = new Radio();
    public final IAlarmManager alarm = new Alarm();
    public final IAuxManager aux = new Aux();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile int type = FM_SENDER;
    private volatile boolean counterfeit;
    private volatile int frequency = 87500;
    private volatile boolean fmOn = true;
    private volatile boolean voicePrompt = true;
    private volatile boolean playKeySending = true;
    private volatile int voltage = 124;
    private volatile int mode;
    private volatile int volume = 5;
    private volatile boolean muted;
    private volatile Link link;
    private BluzManagerData.OnHotplugChangedListener hotplugListener;

    /** Puts a transmitter in range at that Bluetooth address. */
    public static synchronized Transmitter install(String address) {
        Transmitter transmitter = new Transmitter();
        IN_RANGE.put(address, transmitter);
        return transmitter;
    }

    /** Opens the link to the transmitter at that address. */
    public static synchronized IBluzIO connect(String address) throws IOException {
        Transmitter transmitter = IN_RANGE.get(address);
        if (transmitter == null) {
            throw new IOException("no transmitter at " + address);
        }
        transmitter.hangUp();
        transmitter.link = transmitter.new Link();
        new Thread(transmitter.link, "transmitter " + address).start();
        return transmitter.link;
    }

    public static Transmitter of(IBluzIO io) {
        return ((Link) io).owner();
    }

    public void setHotplugListener(BluzManagerData.OnHotplugChangedListener listener) {
        hotplugListener = listener;
        if (listener != null) {
            plug(true, card.hasSongs());
            plug(false, usb.hasSongs());
        }
    }

    /** Ends the link: the app let go of the device, or it went out of range. */
    public void hangUp() {
        if (link != null) {
            link.close();
            link = null;
        }
    }

    /** The device type it reports (3 is the FM transmitter). */
    public void setType(int deviceType) {
        type = deviceType;
    }

    /** A copy that does not know the verification rule. */
    public void setCounterfeit(boolean isCounterfeit) {
        counterfeit = isCounterfeit;
    }

    /** In kHz. */
    public int getFrequency() {
        return frequency;
    }

    public int getMode() {
        return mode;
    }

    public int getVolume() {
        return volume;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isConnected() {
        return link != null;
    }

    /** Tenths of a volt; the device reports every change. */
    public void setVoltage(int tenths) {
        voltage = tenths;
        reportVoltage();
    }

    public void putSongsOnCard(String... names) {
        card.setSongs(names);
        plug(true, names.length > 0);
    }

    public void putSongsOnUsb(String... names) {
        usb.setSongs(names);
        plug(false, names.length > 0);
    }

    private void plug(boolean isCard, boolean plugged) {
        BluzManagerData.OnHotplugChangedListener listener = hotplugListener;
        if (listener != null) {
            main.post(() -> {
                if (isCard) {
                    listener.onCardChanged(plugged);
                } else {
                    listener.onUhostChanged(plugged);
                }
            });
        }
    }

    private void reportVoltage() {
        reply(4, 7, voltage >> 8, voltage & 255);
    }

    private void reportFm(int group, int sub) {
        reply(group, sub, fmOn ? 1 : 2, frequency >> 24, frequency >> 16, frequency >> 8, frequency);
    }

    /** Sends [13, length, type, group, sub, data..., 14] under the receive key. */
    private void reply(int... fields) {
        byte[] frame = new byte[fields.length + 4];
        frame[0] = 13;
        frame[1] = (byte) frame.length;
        frame[2] = (byte) type;
        for (int i = 0; i < fields.length; i++) {
            frame[3 + i] = (byte) fields[i];
        }
        frame[frame.length - 1] = 14;
        Link current = link;
        if (current != null) {
            current.toApp(CommandPacket.buildPacket(RECEIVE, 0, 0, frame));
        }
    }

    private void onPacket(int key, int arg1, int arg2, byte[] payload) {
        if (key == SEND && payload.length >= 6 && payload[0] == 13) {
            onFrame(payload);
        } else if (key == 0x5300 && arg1 == 2) {
            mode = arg2;
        } else if (key == 0x5321) {
            volume = arg1;
        } else if (key == MUTE_KEY) {
            muted = !muted;
        }
    }

    private void onFrame(byte[] f) {
        int group = f[3];
        int sub = f[4];
        if (group == 1 && sub == 1) {
            int key = f[5];
            int answer = ((key - 64) ^ (key >> 1)) + (counterfeit ? 1 : 0);
            reply(1, 1, answer);
            reportVoltage();
        } else if (f[2] != FM_SENDER) {
            return;
        } else if (group == 2) {
            if (sub == 3) {
                reportFm(2, 3);
            } else if (sub == 2) {
                reply(2, 2, 0, 1, 0x55, 0xCC, 0, 1, 0xA5, 0xE0);
            } else if (sub == 4) {
                reply(2, 4, voicePrompt ? 1 : 2);
            } else if (sub == 5) {
                reply(2, 5, playKeySending ? 1 : 2);
            } else if (sub == 1) {
                reply(2, 1, 1, 0, 0);
            }
        } else if (group == 3) {
            if (sub == 1) {
                fmOn = f[5] == 1;
                reportFm(4, 1);
            } else if (sub == 2) {
                frequency = ((f[5] & 255) << 24) | ((f[6] & 255) << 16) | ((f[7] & 255) << 8) | (f[8] & 255);
                reportFm(4, 1);
            } else if (sub == 4) {
                voicePrompt = f[5] == 1;
            } else if (sub == 5) {
                playKeySending = f[5] == 1;
            }
        }
    }

    /** The two directions of the link, byte by byte; -1 marks the end. */
    class Link implements IBluzIO, Runnable {
        private final LinkedBlockingQueue<Integer> toApp = new LinkedBlockingQueue<>();
        private final LinkedBlockingQueue<Integer> toDevice = new LinkedBlockingQueue<>();
        private volatile boolean open = true;

        Transmitter owner() {
            return Transmitter.this;
        }

        void close() {
            open = false;
            toApp.add(-1);
            toDevice.add(-1);
        }

        void toApp(byte[] frame) {
            for (byte b : frame) {
                toApp.add(b & 255);
            }
        }

        @Override
        public int read() throws IOException, InterruptedException {
            int b = toApp.take();
            if (b < 0) {
                toApp.add(-1);
            }
            return b;
        }

        @Override
        public short readShort() throws IOException, InterruptedException {
            return (short) ((read() << 8) | read());
        }

        @Override
        public int read(byte[] buffer, int off, int len) throws IOException, InterruptedException {
            for (int i = 0; i < len; i++) {
                buffer[off + i] = (byte) read();
            }
            return len;
        }

        @Override
        public void write(byte[] data) throws IOException {
            if (!open) {
                throw new IOException("link closed");
            }
            for (byte b : data) {
                toDevice.add(b & 255);
            }
        }

        @Override
        public void flush() {
        }

        private byte[] take(int count) throws InterruptedException {
            byte[] bytes = new byte[count];
            for (int i = 0; i < count; i++) {
                int b = toDevice.take();
                if (b < 0) {
                    throw new InterruptedException("link closed");
                }
                bytes[i] = (byte) b;
            }
            return bytes;
        }

        /** The device's side: reads the app's packets and answers them. */
        @Override
        public void run() {
            try {
                while (open) {
                    byte[] header = take(16);
                    if (header[0] != 1 || header[1] != (byte) 0xFE) {
                        continue;
                    }
                    int key = ((header[4] & 255) << 8) | (header[5] & 255);
                    int length = ByteUtil.readShort(header, 6) & 0xFFFF;
                    onPacket(key, ByteUtil.readInt(header, 8), ByteUtil.readInt(header, 12), take(Math.max(0, length - 16)));
                }
            } catch (InterruptedException e) {
                // the link was closed
            }
        }
    }

    /** The FM receiver: the stations found on air by the last scan. */
    class Radio implements IRadioManager {
        final List<BluzManagerData.RadioEntry> onAir = new ArrayList<>();
        private List<BluzManagerData.RadioEntry> found = new ArrayList<>();
        private BluzManagerData.OnRadioUIChangedListener uiListener;
        private BluzManagerData.OnScanCompletionListener scanListener;
        private int channel;
        private boolean radioMuted;

        @Override
        public void setOnRadioUIChangedListener(BluzManagerData.OnRadioUIChangedListener listener) {
            uiListener = listener;
        }

        @Override
        public void setOnScanCompletionListener(BluzManagerData.OnScanCompletionListener listener) {
            scanListener = listener;
        }

        @Override
        public void cancelScan() {
        }

        @Override
        public int getCurrentChannel() {
            return channel;
        }

        @Override
        public List<BluzManagerData.RadioEntry> getList() {
            return found;
        }

        @Override
        public void scan() {
            found = new ArrayList<>(onAir);
            if (scanListener != null) {
                BluzManagerData.OnScanCompletionListener listener = scanListener;
                List<BluzManagerData.RadioEntry> result = found;
                main.post(() -> listener.onCompletion(result));
            }
        }

        @Override
        public void setBand(int band) {
            if (uiListener != null) {
                BluzManagerData.OnRadioUIChangedListener listener = uiListener;
                main.post(() -> listener.onBandChanged(band));
            }
        }

        @Override
        public void select(int newChannel) {
            channel = newChannel;
            if (uiListener != null) {
                BluzManagerData.OnRadioUIChangedListener listener = uiListener;
                main.post(() -> listener.onChannelChanged(newChannel));
            }
        }

        @Override
        public void switchMute() {
            radioMuted = !radioMuted;
            if (uiListener != null) {
                BluzManagerData.OnRadioUIChangedListener listener = uiListener;
                int state = radioMuted ? 2 : 1;
                main.post(() -> listener.onStateChanged(state));
            }
        }
    }

    /** The alarm clock: its alarms, and the rings in its memory. State 1 ringing, 2 snoozed, 0 off. */
    class Alarm implements IAlarmManager {
        private final List<BluzManagerData.AlarmEntry> alarms = new ArrayList<>();
        final List<BluzManagerData.RingEntry> rings = new ArrayList<>();
        final List<BluzManagerData.FolderEntry> ringFolders = new ArrayList<>();
        private BluzManagerData.OnAlarmUIChangedListener uiListener;

        @Override
        public void setOnAlarmUIChangedListener(BluzManagerData.OnAlarmUIChangedListener listener) {
            uiListener = listener;
        }

        private void state(int state) {
            if (uiListener != null) {
                BluzManagerData.OnAlarmUIChangedListener listener = uiListener;
                main.post(() -> listener.onStateChanged(state));
            }
        }

        @Override
        public void snooze() {
            state(2);
        }

        @Override
        public void off() {
            state(0);
        }

        @Override
        public synchronized List<BluzManagerData.AlarmEntry> getList() {
            return new ArrayList<>(alarms);
        }

        @Override
        public List<BluzManagerData.FolderEntry> getRingFolderList() {
            return ringFolders;
        }

        @Override
        public List<BluzManagerData.RingEntry> getRingList() {
            return rings;
        }

        @Override
        public synchronized void remove(BluzManagerData.AlarmEntry entry) {
            alarms.removeIf(a -> a.index == entry.index);
        }

        @Override
        public synchronized void removeAll() {
            alarms.clear();
        }

        @Override
        public synchronized void set(BluzManagerData.AlarmEntry entry) {
            remove(entry);
            alarms.add(entry);
        }
    }

    /** The line-in. State 1 playing, 2 muted. */
    class Aux implements IAuxManager {
        private BluzManagerData.OnAuxUIChangedListener uiListener;
        private boolean auxMuted;

        @Override
        public void setOnAuxUIChangedListener(BluzManagerData.OnAuxUIChangedListener listener) {
            uiListener = listener;
        }

        @Override
        public void mute() {
            auxMuted = !auxMuted;
            if (uiListener != null) {
                BluzManagerData.OnAuxUIChangedListener listener = uiListener;
                int state = auxMuted ? 2 : 1;
                main.post(() -> listener.onStateChanged(state));
            }
        }
    }
}
