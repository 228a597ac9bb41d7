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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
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
    private static final int SEGMENT_ACK = 0x5200;
    private static final int PRODUCT_ID = 0x0301;
    private static final int VENDOR_ID = 0x10D6;
    private static final int PACKAGE_SIZE = 512;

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
    private volatile String firmwareVersion = "V1.0";
    private final Flash flash = new Flash();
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

    /** The four characters of the firmware it runs. */
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public boolean isConnected() {
        return link != null;
    }

    /** Tenths of a volt; the device reports every change. */
    public void setVoltage(int tenths) {
        voltage = tenths;
        reportVoltage();
    }

    public void putSongsOnCard(DevicePlayer.Song... songs) {
        card.setSongs(songs);
        plug(true, songs.length > 0);
    }

    public void putSongsOnUsb(DevicePlayer.Song... songs) {
        usb.setSongs(songs);
        plug(false, songs.length > 0);
    }

    /** Stations on air for the FM receiver, in kHz. */
    public void putStationsOnAir(int... kHz) {
        List<BluzManagerData.RadioEntry> onAir = ((Radio) radio).onAir;
        onAir.clear();
        for (int channel : kHz) {
            BluzManagerData.RadioEntry station = new BluzManagerData.RadioEntry();
            station.channel = channel;
            onAir.add(station);
        }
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
        toApp(CommandPacket.buildPacket(RECEIVE, 0, 0, frame));
    }

    private void toApp(byte[] packet) {
        Link current = link;
        if (current != null) {
            current.toApp(packet);
        }
    }

    private void onPacket(int key, int arg1, int arg2, byte[] payload) {
        if (key == SEND && payload.length >= 6 && payload[0] == 13) {
            onFrame(payload);
        } else if (((key & 0xFF00) == 0x5100 || (key & 0xFF00) == 0x5300) && (key & 255) >= 0x70 && (key & 255) <= 0x75) {
            flash.onPacket(key, payload);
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
        private ByteArrayOutputStream segments;
        private int segmentArg1;
        private int segmentArg2;
        private int nextSegment;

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
                    byte[] payload = take(Math.max(0, length - 16));
                    int flag = header[2] & 255;
                    int index = header[3] & 15;
                    if (flag == 0) {
                        onPacket(key, ByteUtil.readInt(header, 8), ByteUtil.readInt(header, 12), payload);
                        continue;
                    }
                    // A segment: the first one carries the arguments, the last (flag 28) ends the
                    // packet; each is acknowledged, a resent one already taken is dropped.
                    if (index == 0) {
                        segments = new ByteArrayOutputStream();
                        segmentArg1 = ByteUtil.readInt(header, 8);
                        segmentArg2 = ByteUtil.readInt(header, 12);
                    } else if (segments == null || index != nextSegment) {
                        continue;
                    }
                    nextSegment = (index + 1) & 15;
                    toApp(CommandPacket.buildPacket(SEGMENT_ACK | index, 0, 0, null));
                    segments.write(payload, 0, payload.length);
                    if (flag == 28) {
                        onPacket(key, segmentArg1, segmentArg2, segments.toByteArray());
                        segments = null;
                    }
                }
            } catch (InterruptedException e) {
                // the link was closed
            }
        }
    }

    /**
     * The firmware update receiver. A shake announces a part (id, backup flag, 2 spare bytes, size and
     * package count, little-endian ints); packages (id, 0, number as a little-endian short, bytes) are
     * taken in order; the machine state answer acknowledges the last one taken (1) or asks for the one
     * wanted (0). Finish checks the image: the last part whole, and a firmware part (id 2) headed by
     * its four-character version, which the device runs after the reboot. Its answers are 0x41xx.
     */
    class Flash {
        /** The parts its memory holds: id, then room in bytes. */
        private final Map<Integer, Integer> room = Map.of(1, 0x10000, 2, 0x200000, 0x10, 0x100000, 0x11, 0x100000);
        private int part = -1;
        private int size;
        private ByteArrayOutputStream image;
        private int shakeState;
        private int packageNo;
        private int packageState;
        private int finishState = -1;
        private String newVersion;
        private boolean badImage;

        synchronized void onPacket(int key, byte[] payload) {
            switch (key) {
                case 0x5170:
                    answer(0x4170, 8);
                    break;
                case 0x5370:
                    shake(payload);
                    break;
                case 0x5172:
                    byte[] shakeAnswer = new byte[10];
                    shakeAnswer[0] = (byte) shakeState;
                    toApp(CommandPacket.buildPacket(0x4172, 0, 0, shakeAnswer));
                    break;
                case 0x5371:
                    take(payload);
                    break;
                case 0x5171:
                    answer(0x4171, 12);
                    break;
                case 0x5374:
                    finishState = image != null && image.size() == size && !badImage ? 2 : 3;
                    break;
                case 0x5372:
                    if (finishState == 2 && newVersion != null) {
                        firmwareVersion = newVersion;
                    }
                    reset();
                    break;
                case 0x5373:
                    reset();
                    break;
                default:
                    break;
            }
        }

        /** pid, vid, the version; then the package number, the part and the package state. */
        private void answer(int key, int length) {
            byte[] payload = new byte[length];
            payload[0] = (byte) PRODUCT_ID;
            payload[1] = (byte) (PRODUCT_ID >> 8);
            payload[2] = (byte) VENDOR_ID;
            payload[3] = (byte) (VENDOR_ID >> 8);
            System.arraycopy(firmwareVersion.getBytes(StandardCharsets.US_ASCII), 0, payload, 4, 4);
            if (length == 12) {
                payload[8] = (byte) packageNo;
                payload[9] = (byte) (packageNo >> 8);
                payload[10] = (byte) part;
                payload[11] = (byte) (finishState >= 0 ? finishState : packageState);
            }
            toApp(CommandPacket.buildPacket(key, 0, 0, payload));
        }

        /** State 2 ready, 5 resuming a part cut off, 3 too large, 4 not a part of this device. */
        private void shake(byte[] payload) {
            int id = payload[0] & 255;
            int newSize = ByteUtil.readInt(payload, 4);
            Integer space = room.get(id);
            if (space == null || ByteUtil.readInt(payload, 8) != (newSize + PACKAGE_SIZE - 1) / PACKAGE_SIZE) {
                shakeState = 4;
            } else if (newSize > space) {
                shakeState = 3;
            } else if (id == part && newSize == size && image != null && image.size() < size && finishState < 0) {
                shakeState = 5;
            } else {
                part = id;
                size = newSize;
                image = new ByteArrayOutputStream();
                finishState = -1;
                shakeState = 2;
            }
            packageNo = image == null ? 0 : image.size() / PACKAGE_SIZE;
            packageState = 0;
        }

        private void take(byte[] payload) {
            int wanted = image == null ? 0 : image.size() / PACKAGE_SIZE;
            int length = image == null ? 0 : Math.min(PACKAGE_SIZE, size - image.size());
            int id = payload.length < 4 ? -1 : payload[0] & 255;
            int number = payload.length < 4 ? -1 : (payload[2] & 255) | ((payload[3] & 255) << 8);
            if (id != part || number != wanted || length <= 0 || payload.length < 4 + length) {
                packageNo = wanted;
                packageState = 0;
                return;
            }
            image.write(payload, 4, length);
            packageNo = number;
            packageState = 1;
            if (part == 2 && image.size() == size) {
                newVersion = versionOf(image.toByteArray());
                badImage = newVersion == null;
            }
        }

        private void reset() {
            part = -1;
            size = 0;
            image = null;
            shakeState = 0;
            packageNo = 0;
            packageState = 0;
            finishState = -1;
            newVersion = null;
            badImage = false;
        }
    }

    /** The four printable characters heading a firmware image, or null. */
    private static String versionOf(byte[] image) {
        if (image.length < 4) {
            return null;
        }
        for (int i = 0; i < 4; i++) {
            if (image[i] < 0x20 || image[i] > 0x7E) {
                return null;
            }
        }
        return new String(image, 0, 4, StandardCharsets.US_ASCII);
    }

    /** The FM receiver: the stations found on air by the last scan. */
    class Radio implements IRadioManager {
        final List<BluzManagerData.RadioEntry> onAir = new ArrayList<>();
        private List<BluzManagerData.RadioEntry> found = new ArrayList<>();
        private BluzManagerData.OnRadioUIChangedListener uiListener;
        private BluzManagerData.OnScanCompletionListener scanListener;
        private int channel;
        private int band;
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

        /** 0 China and USA, 2 Europe: 87.5 to 108 MHz; 1 Japan: 76 to 90 MHz; 3 user: all. */
        private boolean inBand(int kHz) {
            switch (band) {
                case 1:
                    return kHz >= 76000 && kHz <= 90000;
                case 3:
                    return true;
                default:
                    return kHz >= 87500 && kHz <= 108000;
            }
        }

        @Override
        public void scan() {
            found = new ArrayList<>();
            for (BluzManagerData.RadioEntry station : onAir) {
                if (inBand(station.channel)) {
                    found.add(station);
                }
            }
            if (scanListener != null) {
                BluzManagerData.OnScanCompletionListener listener = scanListener;
                List<BluzManagerData.RadioEntry> result = found;
                main.post(() -> listener.onCompletion(result));
            }
        }

        @Override
        public void setBand(int band) {
            this.band = band;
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
