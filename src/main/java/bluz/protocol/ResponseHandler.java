package bluz.protocol;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

class ResponseHandler extends Handler {
    final BluzClient client;

    ResponseHandler(BluzClient bluzClient) {
        this.client = bluzClient;
    }

    @Override
    public void handleMessage(Message message) {
        int i = 0;
        ResultInfo resultInfo = null;
        byte[] obj = (byte[]) message.obj;
        if (message.what != 16640) {
            Log.v("BluzClient", "msg what:" + message.what);
        }
        switch (message.what) {
            case 16640:
                if (this.client.heartbeatListener != null) {
                    MessageHeader header = new MessageHeader(obj, 0);
                    GenericResponse genericResponse;
                    DeviceStatus deviceStatus;
                    SystemInfo systemInfo;
                    ExtendedInfo extendedInfo;
                    if (obj.length > MessageHeader.size()) {
                        int offset = MessageHeader.size();
                        // the header type selects the layout of the payload
                        switch (header.type) {
                            case 3:
                                systemInfo = new SystemInfo(obj, offset);
                                deviceStatus = null;
                                extendedInfo = null;
                                genericResponse = null;
                                break;
                            case 4:
                                extendedInfo = new ExtendedInfo(obj, offset);
                                deviceStatus = null;
                                systemInfo = null;
                                genericResponse = null;
                                break;
                            case 5:
                                resultInfo = new ResultInfo(obj, offset);
                                deviceStatus = null;
                                systemInfo = null;
                                extendedInfo = null;
                                genericResponse = null;
                                break;
                            case 13:
                            case 21:
                                deviceStatus = new DeviceStatus(obj, offset);
                                systemInfo = null;
                                extendedInfo = null;
                                genericResponse = null;
                                break;
                            default:
                                genericResponse = new GenericResponse(obj, offset);
                                deviceStatus = null;
                                systemInfo = null;
                                extendedInfo = null;
                                break;
                        }
                    } else {
                        deviceStatus = null;
                        systemInfo = null;
                        extendedInfo = null;
                        genericResponse = null;
                    }
                    this.client.heartbeatListener.onMessage(header, genericResponse, extendedInfo, systemInfo, deviceStatus, resultInfo);
                }
                break;
            case 16656:
                if (this.client.progressListener != null) {
                    PlayInfo playInfo = new PlayInfo(obj, 0);
                    this.client.progressListener.onPlayInfo(playInfo);
                    this.client.progressListener = null;
                }
                break;
            case 16657:
                if (this.client.countListener != null) {
                    this.client.countListener.onCount(message.arg1, obj);
                    this.client.countListener = null;
                }
                break;
            case 16658:
                if (this.client.itemListListener != null) {
                    ArrayList<ListEntry> list = new ArrayList<>();
                    int entrySize = ListEntry.sizeFor(this.client.featureFlags);
                    for (; i < message.arg1 && (long) entrySize * (i + 1) <= obj.length; i++) {
                        list.add(new ListEntry(obj, entrySize * i, this.client.featureFlags));
                    }
                    this.client.itemListListener.onItems(list);
                }
                break;
            case 16672:
                if (this.client.statusListener != null) {
                    ArrayList<SongEntry> list = new ArrayList<>();
                    for (; i + SongEntry.size() <= obj.length; i += SongEntry.size()) {
                        list.add(new SongEntry(obj, i));
                    }
                    this.client.statusListener.onStatus(list);
                    this.client.statusListener = null;
                }
                break;
            case 16688:
                if (this.client.playlistListener != null) {
                    ArrayList<Equalizer> list = new ArrayList<>();
                    for (int i1 = 0; i1 + Equalizer.size() <= obj.length; i1 += Equalizer.size()) {
                        list.add(new Equalizer(obj, i1));
                    }
                    this.client.playlistListener.onPlaylist(list);
                    this.client.playlistListener = null;
                }
                break;
            case 16689:
                if (this.client.infoListener != null) {
                    ArrayList<TrackInfo> list = new ArrayList<>();
                    for (; i < message.arg1 && (long) TrackInfo.size() * (i + 1) <= obj.length; i++) {
                        list.add(new TrackInfo(obj, TrackInfo.size() * i));
                    }
                    this.client.infoListener.onInfo(list);
                    this.client.infoListener = null;
                }
                break;
            case 16691:
                if (this.client.eventListener != null) {
                    this.client.eventListener.onEvent(new VolumeInfo(obj, 0));
                    this.client.eventListener = null;
                }
                break;
            default:
                if (this.client.customInfoListener != null) {
                    Log.i("BluzClient", "OnCustomInfoListener");
                    this.client.customInfoListener.onData(message.what, message.arg1, message.arg2, (byte[]) message.obj);
                }
                if (this.client.otaListener != null) {
                    Log.v("BluzClient", "handle ota" + message.what);
                    this.client.otaListener.onOta(CommandPacket.buildPacket(message.what, message.arg1, message.arg2, (byte[]) message.obj));
                }
                break;
        }
    }
}
