/*
 * Runs on the Looper thread of the BluzClient that created it. It turns each posted reply,
 * selected by Message.what, into typed records for that client's matching listener field.
 * Fixed-size records are cut from the payload by loops that never read past its end. Several
 * listeners are one-shot and are cleared here after use. Keys without a case of their own fall
 * through to the custom-info and OTA listeners.
 */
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
        // Several cases share i as a loop index, and it starts at 0 for each message.
        int i = 0;
        ResultInfo resultInfo = null;
        byte[] payload = (byte[]) message.obj;
        if (message.what != 16640) {
            Log.v("BluzClient", "msg what:" + message.what);
        }
        switch (message.what) {
            case 16640:
                // The heartbeat listener is never cleared, so it receives every 16640 packet.
                if (this.client.heartbeatListener != null) {
                    MessageHeader header = new MessageHeader(payload, 0);
                    GenericResponse genericResponse;
                    DeviceStatus deviceStatus;
                    SystemInfo systemInfo;
                    ExtendedInfo extendedInfo;
                    // Only a payload longer than the header carries a record; otherwise all five
                    // record arguments are null.
                    if (payload.length > MessageHeader.size()) {
                        int offset = MessageHeader.size();
                        // the header type selects the layout of the payload
                        switch (header.type) {
                            case 3:
                                systemInfo = new SystemInfo(payload, offset);
                                deviceStatus = null;
                                extendedInfo = null;
                                genericResponse = null;
                                break;
                            case 4:
                                extendedInfo = new ExtendedInfo(payload, offset);
                                deviceStatus = null;
                                systemInfo = null;
                                genericResponse = null;
                                break;
                            case 5:
                                resultInfo = new ResultInfo(payload, offset);
                                deviceStatus = null;
                                systemInfo = null;
                                extendedInfo = null;
                                genericResponse = null;
                                break;
                            case 13:
                            case 21:
                                deviceStatus = new DeviceStatus(payload, offset);
                                systemInfo = null;
                                extendedInfo = null;
                                genericResponse = null;
                                break;
                            default:
                                genericResponse = new GenericResponse(payload, offset);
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
                    // When the payload extends past the header, at most one record is non-null.
                    // Types 13 and 21 share DeviceStatus, and unlisted types become
                    // GenericResponse.
                    this.client.heartbeatListener.onMessage(header, genericResponse, extendedInfo, systemInfo, deviceStatus, resultInfo);
                }
                break;
            case 16656:
                if (this.client.progressListener != null) {
                    // Only the first 16656 after setProgressListener is delivered.
                    PlayInfo playInfo = new PlayInfo(payload, 0);
                    this.client.progressListener.onPlayInfo(playInfo);
                    this.client.progressListener = null;
                }
                break;
            case 16657:
                if (this.client.countListener != null) {
                    // arg1 and the raw payload are passed on without parsing.
                    this.client.countListener.onCount(message.arg1, payload);
                    this.client.countListener = null;
                }
                break;
            case 16658:
                if (this.client.itemListListener != null) {
                    ArrayList<ListEntry> list = new ArrayList<>();
                    // Entry size depends on featureFlags, which stays -1 unless a feature reply
                    // arrived while a feature listener was set.
                    int entrySize = ListEntry.sizeFor(this.client.featureFlags);
                    // Takes at most arg1 entries, fewer if the payload runs out. The long product
                    // keeps the bound check from overflowing.
                    for (; i < message.arg1 && (long) entrySize * (i + 1) <= payload.length; i++) {
                        list.add(new ListEntry(payload, entrySize * i, this.client.featureFlags));
                    }
                    this.client.itemListListener.onItems(list);
                }
                break;
            case 16672:
                if (this.client.statusListener != null) {
                    ArrayList<SongEntry> list = new ArrayList<>();
                    // Ignores arg1 and takes records while whole ones fit; trailing partial bytes
                    // are dropped.
                    for (; i + SongEntry.size() <= payload.length; i += SongEntry.size()) {
                        list.add(new SongEntry(payload, i));
                    }
                    this.client.statusListener.onStatus(list);
                    this.client.statusListener = null;
                }
                break;
            case 16688:
                if (this.client.playlistListener != null) {
                    ArrayList<Equalizer> list = new ArrayList<>();
                    // A reply to setPlaylistListener is cut into Equalizer records until the
                    // payload runs out.
                    for (int offset = 0; offset + Equalizer.size() <= payload.length; offset += Equalizer.size()) {
                        list.add(new Equalizer(payload, offset));
                    }
                    this.client.playlistListener.onPlaylist(list);
                    this.client.playlistListener = null;
                }
                break;
            case 16689:
                if (this.client.infoListener != null) {
                    ArrayList<TrackInfo> list = new ArrayList<>();
                    // With TrackInfo at 64 bytes, arg1 = 3 and a 150-byte payload give two
                    // entries, since 192 exceeds 150.
                    for (; i < message.arg1 && (long) TrackInfo.size() * (i + 1) <= payload.length; i++) {
                        list.add(new TrackInfo(payload, TrackInfo.size() * i));
                    }
                    this.client.infoListener.onInfo(list);
                    this.client.infoListener = null;
                }
                break;
            case 16691:
                if (this.client.eventListener != null) {
                    // Only the payload's first three bytes are read.
                    this.client.eventListener.onEvent(new VolumeInfo(payload, 0));
                    this.client.eventListener = null;
                }
                break;
            default:
                // Both fallback listeners may get the same packet. Custom-info receives the
                // fields, while OTA receives a packet rebuilt by CommandPacket, so a 5-byte
                // payload arrives as 24 bytes.
                if (this.client.customInfoListener != null) {
                    Log.i("BluzClient", "OnCustomInfoListener");
                    this.client.customInfoListener.onData(message.what, message.arg1, message.arg2, payload);
                }
                if (this.client.otaListener != null) {
                    Log.v("BluzClient", "handle ota" + message.what);
                    this.client.otaListener.onOta(CommandPacket.buildPacket(message.what, message.arg1, message.arg2, payload));
                }
                break;
        }
    }
}
