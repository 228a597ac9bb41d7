package bluz.protocol;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.Log;

import com.actions.ibluz.factory.IBluzIO;

import java.util.ArrayList;

public class BluzClient implements PacketListener {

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
    int featureFlags = -1;
    private Handler handler = null;

    public BluzClient(IBluzIO io) {
        transceiver = new BluzTransceiver(io);
        transceiver.setListener(this);
        initHandler();
        transceiver.start2();
    }

    private void sendCommand(int i, int i2) {
        sendRaw(i, i2, Integer.MIN_VALUE, null);
    }

    private void sendCommandWithArg(int i, int i2, int i3) {
        sendRaw(i, i2, i3, null);
    }

    private void sendCommandWithData(int i, int i2, byte[] bArr) {
        sendRaw(i, i2, Integer.MIN_VALUE, bArr);
    }

    private void sendDataCommand(int i, byte[] bArr) {
        sendRaw(i, Integer.MIN_VALUE, Integer.MIN_VALUE, bArr);
    }

    private void sendRaw(int i, int i2, int i3, byte[] bArr) {
        transceiver.sendCommand(i, i2, i3, bArr);
    }

    private void handleNonMainMessage(int i, int i2, int i3, byte[] bArr) {
        ArrayList arrayList;
        FolderEntry folderEntry;
        switch (i) {
            case 16642 :
                Log.i("BluzClient", "Ans_SUPPORT_FEATURE :" + i2);
                if (featureListener != null) {
                    featureFlags = i2;
                    featureListener.onData(i, i2, i3, bArr);
                }
                break;
            case 16643 :
            case 16690 :
                Log.i("BluzClient", "ANS_MUSIC_FOLDER :" + i2);
                if (folderListener != null) {
                    arrayList = new ArrayList();
                    for (int i4 = 0; i4 < i2 && bArr != null
                            && (long) FolderEntry.size() * (i4 + 1) <= bArr.length; i4++) {
                        folderEntry = new FolderEntry(
                                bArr, FolderEntry.size() * i4);
                        arrayList.add(folderEntry);
                    }
                    folderListener.onFolders(arrayList);
                    folderListener = null;
                }
                break;
            default :
                Log.w("BluzClient", "invalid command in non main thread:" + i);
                break;
        }
    }

    private void sendSimple(int i) {
        sendRaw(i, Integer.MIN_VALUE, Integer.MIN_VALUE, null);
    }

    private boolean isHandledByHandler(int i) {
        return (i == 16690
                || i == 16643
                || i == 16642) ? false : true;
    }

    @SuppressLint({"HandlerLeak"})
    private void initHandler() {
        handler = new ResponseHandler(this);
    }

    public void queryStatus() {
        sendSimple(17170);
    }

    public void sendKeyCode(int i) {
        switch (i) {
            case 0 :
                i = 20490;
                break;
            case 1 :
                i = 20495;
                break;
            case 2 :
                i = 20496;
                break;
            case 3 :
                i = 20492;
                break;
            case 4 :
                i = 20493;
                break;
            case 5 :
                i = 20501;
                break;
            case 8 :
                i = 20494;
                break;
            case 9 :
                i = 20498;
                break;
            case 10 :
                i = 20497;
                break;
            case 13 :
                i = 20499;
                break;
            case 21 :
                i = 20500;
                break;
            default :
                i = (i & 255) + 20480;
                break;
        }
        sendSimple(i);
    }

    public void sendRawPacket(int i, int i2, int i3, byte[] bArr) {
        sendRaw(i, i2, i3, bArr);
    }

    public void requestItemList(int i, int i2, ItemListListener itemListListener) {
        this.itemListListener = itemListListener;
        sendCommandWithArg(20754, i, i2);
    }

    public void setEqualizer(int i, boolean z, Equalizer equalizer) {
        sendRaw(21296, i, z ? 1 : 0, equalizer == null ? null : equalizer.toBytes());
    }

    public void setVolumeInfo(VolumeInfo volumeInfo) {
        sendRaw(21298, 0, 0, volumeInfo.toBytes());
    }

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

    public void setFlowControl(boolean z) {
        transceiver.setSegmentMode(z);
    }

    public void sendBytes(byte[] bArr) {
        transceiver.sendAsync(bArr);
    }

    public void queryInfo() {
        sendSimple(17196);
    }

    public void setChannel(int i) {
        sendCommandWithArg(21248, 1, i);
    }

    @Override
    public void onPacket(int i, int i2, int i3, byte[] bArr) {
        if (isHandledByHandler(i)) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(i, i2, i3, bArr));
            } else {
                Log.w("BluzClient", "Handler not ready yet");
            }
        } else {
            Log.i("BluzClient", "notify dealNonMainThread");
            handleNonMainMessage(i, i2, i3, bArr);
        }
    }

    /** Told once, from the link's thread, when the link to the device ends. */
    public void setLinkEndListener(Runnable listener) {
        transceiver.setEndListener(listener);
    }

    public void setCustomInfoListener(DataListener dataListener) {
        this.customInfoListener = dataListener;
    }

    public void requestFolderList(FolderListener folderListener) {
        this.folderListener = folderListener;
        sendCommand(20786, -1);
    }

    public void sendDataPacket(byte[] bArr) {
        sendDataCommand(21266, bArr);
    }

    public void requestPlayState() {
        sendSimple(17197);
    }

    public void setLeftLevel(int i) {
        sendCommandWithArg(21250, 0, i);
    }

    public void requestRepeat() {
        sendSimple(17187);
    }

    public void setRightLevel(int i) {
        sendCommandWithArg(21250, 1, i);
    }

    public void requestShuffle() {
        sendSimple(17188);
    }

    public void setMode(int i) {
        sendCommandWithArg(21248, 2, i);
    }

    public void requestPower() {
        sendSimple(17191);
    }

    public void sendFeature(int i) {
        sendCommand(21297, i);
    }

    public void requestVersion() {
        sendCommand(21249, 0);
    }

    public void setVolume(int i) {
        sendCommand(21281, i);
    }

    public void requestMute() {
        sendSimple(17163);
    }

    public void setBass(int i) {
        sendCommand(21280, i);
    }

    public void requestTime() {
        sendSimple(17164);
    }

    public void setTreble(int i) {
        sendCommand(21265, i);
    }

    public void requestTrack() {
        sendSimple(17165);
    }

    public void setEq(int i) {
        sendCommandWithArg(21264, 0, i);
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
