/*
 * Turns app-level calls (volume, equalizer, key presses, listener registration) into numeric
 * command keys sent through a BluzTransceiver, and routes the device's replies back to listener
 * fields. Every outgoing call ends in sendRaw, which passes a key, two int arguments and an
 * optional payload to the transceiver. Replies reach onPacket on the transceiver's read thread.
 * Keys 16642, 16643 and 16690 are handled there directly, and every other key is posted to a
 * ResponseHandler that runs on this client's Looper thread. Most set...Listener methods store the
 * listener and then send the query whose reply it will receive, so the listener is in place before
 * any reply can arrive.
 */
package bluz.protocol;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.Log;

import com.actions.ibluz.factory.IBluzIO;

import java.util.ArrayList;

public class BluzClient implements PacketListener {

    /**
     * These fields are package-private so ResponseHandler can read and clear them. Status,
     * playlist, info, event, progress, count and folder listeners are cleared after their first
     * reply. Heartbeat, item-list, custom-info, OTA and feature listeners stay until they are
     * replaced.
     */
    StatusListener statusListener = null;
    PlaylistListener playlistListener = null;
    InfoListener infoListener = null;
    EventListener eventListener = null;
    private FolderListener folderListener = null;
    HeartbeatListener heartbeatListener = null;
    ProgressListener progressListener = null;
    CountListener countListener = null;
    ItemListListener itemListListener = null;
    DataListener customInfoListener = null;
    private DataListener featureListener = null;
    OtaListener otaListener = null;
    private BluzTransceiver transceiver = null;
    /**
     * Stays -1 until a 16642 reply arrives while featureListener is set. ResponseHandler uses it
     * to size item-list entries.
     */
    int featureFlags = -1;
    private Handler handler = null;

    /**
     * The listener and handler are installed before start() launches the read thread, so onPacket
     * never drops an early packet for want of a handler.
     */
    public BluzClient(IBluzIO io) {
        transceiver = new BluzTransceiver(io);
        transceiver.setListener(this);
        initHandler();
        transceiver.start();
    }

    /**
     * These helpers fill unused argument slots with Integer.MIN_VALUE. The value reaches the
     * packet unchanged and is written as bytes 00 00 00 80.
     */
    private void sendCommand(int key, int arg1) {
        sendRaw(key, arg1, Integer.MIN_VALUE, null);
    }

    private void sendCommandWithArg(int key, int arg1, int arg2) {
        sendRaw(key, arg1, arg2, null);
    }

    private void sendCommandWithData(int key, int arg1, byte[] data) {
        sendRaw(key, arg1, Integer.MIN_VALUE, data);
    }

    private void sendDataCommand(int key, byte[] data) {
        sendRaw(key, Integer.MIN_VALUE, Integer.MIN_VALUE, data);
    }

    /**
     * Every outgoing command passes through here. The transceiver chooses between one packet and a
     * segmented transfer, and ignores the call once the link has ended.
     */
    private void sendRaw(int key, int arg1, int arg2, byte[] data) {
        transceiver.sendCommand(key, arg1, arg2, data);
    }

    /**
     * Runs on the read thread rather than the handler's thread, so these listener calls happen
     * there.
     */
    private void handleNonMainMessage(int key, int arg1, int arg2, byte[] data) {
        ArrayList<FolderEntry> folders;
        FolderEntry entry;
        switch (key) {
            case 16642 :
                Log.i("BluzClient", "Ans_SUPPORT_FEATURE :" + arg1);
                if (featureListener != null) {
                    featureFlags = arg1;
                    featureListener.onData(key, arg1, arg2, data);
                }
                break;
            case 16643 :
            case 16690 :
                Log.i("BluzClient", "ANS_MUSIC_FOLDER :" + arg1);
                if (folderListener != null) {
                    folders = new ArrayList<>();
                    // Parses at most arg1 entries and stops when data runs out: arg1 = 5 with room
                    // for three entries yields three. The long cast keeps size * (index + 1) from
                    // overflowing int.
                    for (int index = 0; index < arg1 && data != null
                            && (long) FolderEntry.size() * (index + 1) <= data.length; index++) {
                        entry = new FolderEntry(
                                data, FolderEntry.size() * index);
                        folders.add(entry);
                    }
                    folderListener.onFolders(folders);
                    // A later 16643 or 16690 reply is ignored until setFolderListener or
                    // requestFolderList installs a new listener.
                    folderListener = null;
                }
                break;
            default :
                Log.w("BluzClient", "invalid command in non main thread:" + key);
                break;
        }
    }

    private void sendSimple(int key) {
        sendRaw(key, Integer.MIN_VALUE, Integer.MIN_VALUE, null);
    }

    private boolean isHandledByHandler(int key) {
        return !(key == 16690
                || key == 16643
                || key == 16642);
    }

    @SuppressLint({"HandlerLeak"})
    private void initHandler() {
        // Handler's no-argument constructor binds to the calling thread's Looper, so this client
        // must be built on a thread that has one.
        handler = new ResponseHandler(this);
    }

    public void queryStatus() {
        sendSimple(17170);
    }

    /**
     * Listed codes map to fixed keys. Any other code keeps only its low 8 bits, added to 20480:
     * code 7 becomes 20487, and so does 263, because 263 & 255 = 7.
     */
    public void sendKeyCode(int key) {
        switch (key) {
            case 0 :
                key = 20490;
                break;
            case 1 :
                key = 20495;
                break;
            case 2 :
                key = 20496;
                break;
            case 3 :
                key = 20492;
                break;
            case 4 :
                key = 20493;
                break;
            case 5 :
                key = 20501;
                break;
            case 8 :
                key = 20494;
                break;
            case 9 :
                key = 20498;
                break;
            case 10 :
                key = 20497;
                break;
            case 13 :
                key = 20499;
                break;
            case 21 :
                key = 20500;
                break;
            default :
                key = (key & 255) + 20480;
                break;
        }
        sendSimple(key);
    }

    /**
     * Sends the caller's key and arguments without mapping or checks. A payload of 600 bytes or
     * more is still segmented.
     */
    public void sendRawPacket(int key, int arg1, int arg2, byte[] data) {
        sendRaw(key, arg1, arg2, data);
    }

    /**
     * This listener is never cleared, so every later 16658 reply also reaches it.
     */
    public void requestItemList(int arg1, int arg2, ItemListListener itemListListener) {
        this.itemListListener = itemListListener;
        sendCommandWithArg(20754, arg1, arg2);
    }

    public void setEqualizer(int preset, boolean enabled, Equalizer equalizer) {
        // A null equalizer sends only the preset in arg1 and the flag (1 or 0) in arg2, with no
        // payload.
        sendRaw(21296, preset, enabled ? 1 : 0, equalizer == null ? null : equalizer.toBytes());
    }

    public void setVolumeInfo(VolumeInfo volumeInfo) {
        sendRaw(21298, 0, 0, volumeInfo.toBytes());
    }

    /**
     * Key 21248 carries several settings, told apart by arg1: 0 effects, 1 channel, 2 mode, 3
     * audio format, 4 audio mode.
     */
    public void setEffects(EffectSettings effectSettings) {
        sendCommandWithData(21248, 0, effectSettings.toBytes());
    }

    public void setAudioMode(AudioMode audioMode) {
        sendRaw(21248, 4, 0, audioMode.toBytes());
    }

    public void setAudioFormat(AudioFormat audioFormat) {
        sendCommandWithData(21248, 3, audioFormat.toBytes());
    }

    public void setPlaylistListener(PlaylistListener playlistListener) {
        this.playlistListener = playlistListener;
        sendSimple(20784);
    }

    public void setOtaListener(OtaListener otaListener) {
        this.otaListener = otaListener;
    }

    /**
     * The listener is stored before the query goes out, so the 16642 reply finds it on the read
     * thread and records featureFlags.
     */
    public void setFeatureListener(DataListener dataListener) {
        this.featureListener = dataListener;
        Log.i("BluzClient", "send QUE_SUPPORT_FEATURE");
        sendSimple(20738);
    }

    public void setFolderListener(FolderListener folderListener) {
        this.folderListener = folderListener;
        sendSimple(20739);
    }

    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
        sendSimple(20753);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
        sendSimple(20752);
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
        sendSimple(20768);
    }

    public void setInfoListener(InfoListener infoListener) {
        this.infoListener = infoListener;
        sendSimple(20785);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
        sendSimple(20787);
    }

    public void setHeartbeatListener(HeartbeatListener heartbeatListener) {
        this.heartbeatListener = heartbeatListener;
        sendSimple(20736);
    }

    /**
     * While enabled, every later command, including one with no payload, goes out through the
     * segmented path. Each segment is released by an acknowledgement.
     */
    public void setFlowControl(boolean enabled) {
        transceiver.setSegmentMode(enabled);
    }

    public void sendBytes(byte[] frame) {
        transceiver.sendAsync(frame);
    }

    public void queryInfo() {
        sendSimple(17196);
    }

    public void setChannel(int channel) {
        sendCommandWithArg(21248, 1, channel);
    }

    @Override
    public void onPacket(int key, int arg1, int arg2, byte[] data) {
        // A posted Message carries the key and both args in its fields and the payload array by
        // reference in obj.
        if (isHandledByHandler(key)) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(key, arg1, arg2, data));
            } else {
                Log.w("BluzClient", "Handler not ready yet");
            }
        } else {
            Log.i("BluzClient", "notify dealNonMainThread");
            handleNonMainMessage(key, arg1, arg2, data);
        }
    }

    /** Told once, from the link's thread, when the link to the device ends. */
    public void setLinkEndListener(Runnable listener) {
        transceiver.setEndListener(listener);
    }

    public void setCustomInfoListener(DataListener dataListener) {
        this.customInfoListener = dataListener;
    }

    /**
     * Uses the same one-shot folder listener as setFolderListener, but asks with key 20786 and
     * arg1 -1. A reply keyed 16643 or 16690 is parsed the same way.
     */
    public void requestFolderList(FolderListener folderListener) {
        this.folderListener = folderListener;
        sendCommand(20786, -1);
    }

    public void sendDataPacket(byte[] data) {
        sendDataCommand(21266, data);
    }

    public void requestPlayState() {
        sendSimple(17197);
    }

    /**
     * Key 21250 sets one side's level: arg1 0 selects left, 1 selects right, and the level goes in
     * arg2.
     */
    public void setLeftLevel(int level) {
        sendCommandWithArg(21250, 0, level);
    }

    public void requestRepeat() {
        sendSimple(17187);
    }

    public void setRightLevel(int level) {
        sendCommandWithArg(21250, 1, level);
    }

    public void requestShuffle() {
        sendSimple(17188);
    }

    public void setMode(int mode) {
        sendCommandWithArg(21248, 2, mode);
    }

    public void requestPower() {
        sendSimple(17191);
    }

    public void sendFeature(int feature) {
        sendCommand(21297, feature);
    }

    public void requestVersion() {
        sendCommand(21249, 0);
    }

    public void setVolume(int volume) {
        sendCommand(21281, volume);
    }

    public void requestMute() {
        sendSimple(17163);
    }

    public void setBass(int level) {
        sendCommand(21280, level);
    }

    public void requestTime() {
        sendSimple(17164);
    }

    public void setTreble(int level) {
        sendCommand(21265, level);
    }

    public void requestTrack() {
        sendSimple(17165);
    }

    public void setEq(int preset) {
        sendCommandWithArg(21264, 0, preset);
    }

    public void requestNext() {
        sendSimple(17166);
    }

    public void requestPrevious() {
        sendSimple(17163);
    }

    public void requestPlay() {
        sendSimple(17164);
    }

    public void requestPause() {
        sendSimple(17176);
    }

    public void requestStop() {
        sendSimple(17163);
    }
}
