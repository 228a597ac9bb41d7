/*
 * Drives an FM sender over Bluetooth in both directions. Public commands build frames tagged with
 * the FM_SENDER device type and pass them to BluetoothDeviceCommandManager.send, while incoming
 * frames handed to setCommand are decoded by parse and routed to listeners. Control frames use 1
 * for on and 2 for off, and query frames are padded with zero bytes. The query methods return
 * nothing; their answers arrive as INQUIRY frames, and FEEDBACK frames are decoded the same way.
 * Each event kind has one listener slot, so registering a new listener replaces the old one and
 * null turns that event off.
 */
package com.zenvaria.lib.bluetooth.extend.devices;

import com.app.common.util.log.DeviceLog;
import com.zenvaria.lib.bluetooth.commands.BluetoothDeviceCommandManager;
import com.zenvaria.lib.bluetooth.commands.BluetoothDeviceCommandProtocol$DeviceType;
import com.zenvaria.lib.bluetooth.commands.BluetoothDeviceCommandProtocol$Type;
import com.zenvaria.lib.bluetooth.commands.BluetoothDeviceCommandUtils;
import com.zenvaria.lib.bluetooth.extend.protocols.BluetoothDeviceFmSenderCommandProtocol$Control;
import com.zenvaria.lib.bluetooth.extend.protocols.BluetoothDeviceFmSenderCommandProtocol$Feedback;
import com.zenvaria.lib.bluetooth.extend.protocols.BluetoothDeviceFmSenderCommandProtocol$Inquiry;

/**
 * FM发射器蓝牙设备命令管理类。
 */
public class BluetoothDeviceFmSenderManager {
    /**
     * There is one slot per event kind. The fields are static but the setters are instance
     * methods, so a registration belongs to the class and is shared by every caller of
     * getInstance.
     */
    private static BluetoothDeviceFmSenderManager$OnBluetoothDeviceFmSenderWakeUpListener sOnBluetoothDeviceFmSenderWakeUpListener;
    private static BluetoothDeviceFmSenderManager$OnBluetoothDeviceFmSenderAlbumStatusChangedListener sOnBluetoothDeviceFmSenderAlbumStatusChangedListener;
    private static BluetoothDeviceFmSenderManager$OnBluetoothDeviceFmSenderStatusChangedListener sOnBluetoothDeviceFmSenderStatusChangedListener;
    private static BluetoothDeviceFmSenderManager$OnBluetoothDeviceFmSenderBandRangeListener sOnBluetoothDeviceFmSenderBandRangeListener;
    private static BluetoothDeviceFmSenderManager$OnBluetoothDeviceFmSenderVoicePromptStatusChangedListener sOnBluetoothDeviceFmSenderVoicePromptStatusChangedListener;
    private static BluetoothDeviceFmSenderManager$OnBluetoothDeviceFmSenderPlayKeySendingStatusChangedListener sOnBluetoothDeviceFmSenderPlayKeySendingStatusChangedListener;
    /**
     * Created eagerly when the class loads, so getInstance can return it on the first call.
     */
    private static BluetoothDeviceFmSenderManager sBluetoothDeviceFmSenderManager = new BluetoothDeviceFmSenderManager();

    /**
     * Private so that callers get the shared instance only through getInstance.
     */
    private BluetoothDeviceFmSenderManager() {
    }

    /**
     * 得到BluetoothDeviceFmSenderManager的单例。
     */
    public static BluetoothDeviceFmSenderManager getInstance() {
        if(sBluetoothDeviceFmSenderManager == null) {
            sBluetoothDeviceFmSenderManager = new BluetoothDeviceFmSenderManager();
        }
        return sBluetoothDeviceFmSenderManager;
    }

    /**
     * 解析FM发射器的反馈命令并做出相应的动作。
     * @param data byte数组类型的数据。
     */
    private void parse(byte[] data) {
        // Local log tag used by the DeviceLog.log calls below; the logFormat calls in the
        // voice-prompt and play-key branches do not carry it.
        String TAG = "command";
        // Frame layout: byte 0 is the frame kind, byte 1 the sub-command, and byte 2 usually an
        // on/off flag, followed by any payload. Other byte-0 values fall out of the switch with no
        // action. An empty array throws ArrayIndexOutOfBoundsException here, and a one-byte
        // INQUIRY or FEEDBACK frame throws on data[1], because no length check comes first.
        switch (data[0]) {
            case BluetoothDeviceCommandProtocol$Type.INQUIRY:
                // Unknown sub-commands reach default and are dropped without logging.
                switch (data[1]) {
                    case BluetoothDeviceFmSenderCommandProtocol$Inquiry.STATUS:
                        // Exactly seven bytes are required: kind, sub-command, flag, then four
                        // frequency bytes. Any other length is logged and dropped even when no
                        // listener is set.
                        if(data.length == 7) {
                            if(sOnBluetoothDeviceFmSenderStatusChangedListener != null) {
                                // The frequency is decoded before the flag is checked. For
                                // example, [INQUIRY, STATUS, 1, b3, b4, b5, b6] calls the listener
                                // with true and the int that convertByteArrayToInt builds from b3
                                // to b6.
                                int frequency = BluetoothDeviceCommandUtils.convertByteArrayToInt(new byte[] { data[3], data[4], data[5], data[6]});
                                // Flag 1 means on and 2 means off, the same values turnOn and
                                // turnOff send. Any other flag, such as 0, is only logged, and
                                // only when a listener is registered, because the listener check
                                // comes first.
                                if(data[2] == 1) {
                                    sOnBluetoothDeviceFmSenderStatusChangedListener.onBluetoothDeviceFmSenderStatusChanged(true, frequency);
                                } else if(data[2] == 2) {
                                    sOnBluetoothDeviceFmSenderStatusChangedListener.onBluetoothDeviceFmSenderStatusChanged(false, frequency);
                                } else {
                                    DeviceLog.log(TAG, "无效的反馈状态命令");
                                }
                            }
                        } else {
                            DeviceLog.log(TAG, "无效的反馈状态命令");
                        }
                        break;
                    case BluetoothDeviceFmSenderCommandProtocol$Inquiry.BAND_RANGE:
                        // Ten bytes with no flag byte: bytes 2–5 form the minimum frequency and
                        // bytes 6–9 the maximum, each decoded as one four-byte int.
                        if(data.length == 10) {
                            if(sOnBluetoothDeviceFmSenderBandRangeListener != null) {
                                int minFrequency = BluetoothDeviceCommandUtils.convertByteArrayToInt(new byte[] { data[2], data[3], data[4], data[5]});
                                int maxFrequency = BluetoothDeviceCommandUtils.convertByteArrayToInt(new byte[] { data[6], data[7], data[8], data[9]});
                                sOnBluetoothDeviceFmSenderBandRangeListener.onBluetoothDeviceFmSenderBandRange(minFrequency, maxFrequency);
                            }
                        } else {
                            DeviceLog.log(TAG, "无效的反馈状态命令");
                        }
                        break;
                    case BluetoothDeviceFmSenderCommandProtocol$Inquiry.ON_OFF_VOICE_PROMPT:
                        // Unlike the status and band-range branches, a frame of the wrong length
                        // here is dropped with no log entry.
                        if(data.length == 3) {
                            if(sOnBluetoothDeviceFmSenderVoicePromptStatusChangedListener != null) {
                                if(data[2] == 1) {
                                    sOnBluetoothDeviceFmSenderVoicePromptStatusChangedListener.OnBluetoothDeviceFmSenderVoicePromptStatusChanged(true);
                                } else if(data[2] == 2){
                                    sOnBluetoothDeviceFmSenderVoicePromptStatusChangedListener.OnBluetoothDeviceFmSenderVoicePromptStatusChanged(false);
                                } else {
                                    DeviceLog.logFormat("命令无效!");
                                }
                            }
                        }
                        break;
                    // Decoded the same way as the voice-prompt case: three bytes, 1 means on, 2
                    // means off. Control then runs into default, which only breaks, so no other
                    // case runs.
                    case BluetoothDeviceFmSenderCommandProtocol$Inquiry.ON_OFF_PLAY_KEY_SENDING:
                        if(data.length == 3) {
                            if(sOnBluetoothDeviceFmSenderPlayKeySendingStatusChangedListener != null) {
                                if(data[2] == 1) {
                                    sOnBluetoothDeviceFmSenderPlayKeySendingStatusChangedListener.OnBluetoothDeviceFmSenderPlayKeySendingStatus(true);
                                } else if(data[2] == 2){
                                    sOnBluetoothDeviceFmSenderPlayKeySendingStatusChangedListener.OnBluetoothDeviceFmSenderPlayKeySendingStatus(false);
                                } else {
                                    DeviceLog.logFormat("命令无效!");
                                }
                            }
                        }
                    default:
                        break;
                }
                break;
            // Under FEEDBACK, STATUS, voice-prompt and play-key frames are decoded exactly as
            // under INQUIRY and reach the same listeners, so a callback does not show which kind
            // produced it. Album switch and wake-up are handled only here, and band range only
            // under INQUIRY.
            case BluetoothDeviceCommandProtocol$Type.FEEDBACK:
                switch (data[1]) {
                    case BluetoothDeviceFmSenderCommandProtocol$Feedback.STATUS:
                        // Same seven-byte layout and the same flag rules as the INQUIRY STATUS
                        // case above.
                        if(data.length == 7) {
                            if(sOnBluetoothDeviceFmSenderStatusChangedListener != null) {
                                int frequency = BluetoothDeviceCommandUtils.convertByteArrayToInt(new byte[] { data[3], data[4], data[5], data[6]});
                                if(data[2] == 1) {
                                    sOnBluetoothDeviceFmSenderStatusChangedListener.onBluetoothDeviceFmSenderStatusChanged(true, frequency);
                                } else if(data[2] == 2) {
                                    sOnBluetoothDeviceFmSenderStatusChangedListener.onBluetoothDeviceFmSenderStatusChanged(false, frequency);
                                } else {
                                    DeviceLog.log(TAG, "无效的反馈状态命令");
                                }
                            }
                        } else {
                            DeviceLog.log(TAG, "无效的反馈状态命令");
                        }
                        break;
                    case BluetoothDeviceFmSenderCommandProtocol$Feedback.ALBUM_SWITCH:
                        // Three bytes: kind, sub-command and a direction flag; a wrong length is
                        // logged even with no listener set.
                        if(data.length == 3) {
                            if(sOnBluetoothDeviceFmSenderAlbumStatusChangedListener != null) {
                                // Device flag 1 is mapped to AlbumStatus.PREVIOUS and 2 to
                                // AlbumStatus.NEXT, so listeners compare against those constants;
                                // any other flag is logged and no callback runs.
                                if(data[2] == 1) {
                                    sOnBluetoothDeviceFmSenderAlbumStatusChangedListener.onBluetoothDeviceFmSenderAlbumStatusChanged(BluetoothDeviceFmSenderManager$AlbumStatus.PREVIOUS);
                                } else if(data[2] == 2) {
                                    sOnBluetoothDeviceFmSenderAlbumStatusChangedListener.onBluetoothDeviceFmSenderAlbumStatusChanged(BluetoothDeviceFmSenderManager$AlbumStatus.NEXT);
                                } else {
                                    DeviceLog.log(TAG, "无效的反馈状态命令");
                                }
                            }
                        } else {
                            DeviceLog.log(TAG, "无效的反馈状态命令");
                        }
                        break;
                    case BluetoothDeviceFmSenderCommandProtocol$Feedback.WAKE_UP:
                        if(data.length == 3) {
                            if(sOnBluetoothDeviceFmSenderWakeUpListener != null) {
                                // Only flag 1 triggers the wake-up callback. Flag 2 and every
                                // other value are logged as invalid, unlike the on/off frames,
                                // where 2 is valid.
                                if(data[2] == 1) {
                                    sOnBluetoothDeviceFmSenderWakeUpListener.onBluetoothDeviceFmSenderWakeUp();
                                } else {
                                    DeviceLog.log(TAG, "无效的反馈状态命令");
                                }
                            }
                        } else {
                            DeviceLog.log(TAG, "无效的反馈状态命令");
                        }
                        break;
                    case BluetoothDeviceFmSenderCommandProtocol$Feedback.ON_OFF_VOICE_PROMPT:
                        // A wrong length is dropped silently, as in the INQUIRY voice-prompt case.
                        if(data.length == 3) {
                            if(sOnBluetoothDeviceFmSenderVoicePromptStatusChangedListener != null) {
                                if(data[2] == 1) {
                                    sOnBluetoothDeviceFmSenderVoicePromptStatusChangedListener.OnBluetoothDeviceFmSenderVoicePromptStatusChanged(true);
                                } else if(data[2] == 2){
                                    sOnBluetoothDeviceFmSenderVoicePromptStatusChangedListener.OnBluetoothDeviceFmSenderVoicePromptStatusChanged(false);
                                } else {
                                    DeviceLog.logFormat("命令无效!");
                                }
                            }
                        }
                        break;
                    // Same handling as the INQUIRY play-key case, including the run into default,
                    // which only breaks.
                    case BluetoothDeviceFmSenderCommandProtocol$Feedback.ON_OFF_PLAY_KEY_SENDING:
                        if(data.length == 3) {
                            if(sOnBluetoothDeviceFmSenderPlayKeySendingStatusChangedListener != null) {
                                if(data[2] == 1) {
                                    sOnBluetoothDeviceFmSenderPlayKeySendingStatusChangedListener.OnBluetoothDeviceFmSenderPlayKeySendingStatus(true);
                                } else if(data[2] == 2){
                                    sOnBluetoothDeviceFmSenderPlayKeySendingStatusChangedListener.OnBluetoothDeviceFmSenderPlayKeySendingStatus(false);
                                } else {
                                    DeviceLog.logFormat("命令无效!");
                                }
                            }
                        }
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * 发送信息到FM发射器。
     * @param type 消息类型。
     */
    public void sendMessage(int type) {
        // Only types 1 through 4 are sent. APP_CONNECTED (5), 0, negative values and anything
        // above 5 are dropped with no log and no exception.
        if(type >= BluetoothDeviceFmSenderManager$MessageType.INTERNET_CONNECTION_FAILURE &&
                type <= BluetoothDeviceFmSenderManager$MessageType.ALBUM_CHANGED_FAILURE) {
            // The type number itself becomes the single payload byte after the MESSAGE
            // sub-command.
            BluetoothDeviceCommandManager.send(BluetoothDeviceCommandManager.build(BluetoothDeviceCommandProtocol$DeviceType.FM_SENDER,
                    BluetoothDeviceCommandProtocol$Type.CONTROL,
                    BluetoothDeviceFmSenderCommandProtocol$Control.MESSAGE,
                    type));
        }
    }
    /**
     * 开启FM发射器的自动倒播功能。
     */
    public void turnOn() {
        // Payload 1 means on, the same flag value parse reads back from STATUS frames.
        BluetoothDeviceCommandManager.send(BluetoothDeviceCommandManager.build(BluetoothDeviceCommandProtocol$DeviceType.FM_SENDER,
                BluetoothDeviceCommandProtocol$Type.CONTROL,
                BluetoothDeviceFmSenderCommandProtocol$Control.ON_OFF,
                1));
    }
    /**
     * 关闭FM发射器的自动倒播功能。
     */
    public void turnOff() {
        // Payload 2 means off. Nothing confirms the change here; a confirmation can only arrive as
        // a STATUS frame passed to setCommand.
        BluetoothDeviceCommandManager.send(BluetoothDeviceCommandManager.build(BluetoothDeviceCommandProtocol$DeviceType.FM_SENDER,
                BluetoothDeviceCommandProtocol$Type.CONTROL,
                BluetoothDeviceFmSenderCommandProtocol$Control.ON_OFF,
                2));
    }
    /**
     * 得到当前FM发射器的状态，这个状态中包含倒播状态和当前倒播频率。
     */
    public void getStatus() {
        // Five zero bytes follow the sub-command, the same count as the flag plus the four
        // frequency bytes in the seven-byte STATUS reply that parse accepts. The answer reaches
        // the status listener only when that reply is passed to setCommand.
        BluetoothDeviceCommandManager.send(BluetoothDeviceCommandManager.build(BluetoothDeviceCommandProtocol$DeviceType.FM_SENDER,
                BluetoothDeviceCommandProtocol$Type.INQUIRY,
                BluetoothDeviceFmSenderCommandProtocol$Inquiry.STATUS,
                0,
                0,
                0,
                0,
                0));
    }
    /**
     * 得到当前FM发射器的频率范围。
     */
    public void getBandRange() {
        // Eight zero bytes, the same count as the two four-byte frequencies parse reads from a
        // ten-byte BAND_RANGE reply.
        BluetoothDeviceCommandManager.send(BluetoothDeviceCommandManager.build(BluetoothDeviceCommandProtocol$DeviceType.FM_SENDER,
                BluetoothDeviceCommandProtocol$Type.INQUIRY,
                BluetoothDeviceFmSenderCommandProtocol$Inquiry.BAND_RANGE,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0));
    }
    /**
     * 设置FM发射器的自动倒播频率。
     * @param frequency 要设置的频率。
     */
    public void setFrequency(int frequency) {
        // convertIntToByteArray must return at least four bytes, because indexes 0 to 3 are sent
        // in that order; this is the same four-byte width parse decodes for frequencies in STATUS
        // frames.
        byte[] frequencyParts = BluetoothDeviceCommandUtils.convertIntToByteArray(frequency);
        BluetoothDeviceCommandManager.send(BluetoothDeviceCommandManager.build(BluetoothDeviceCommandProtocol$DeviceType.FM_SENDER,
                BluetoothDeviceCommandProtocol$Type.CONTROL,
                BluetoothDeviceFmSenderCommandProtocol$Control.FREQUENCY,
                frequencyParts[0],
                frequencyParts[1],
                frequencyParts[2],
                frequencyParts[3]));
    }
    /**
     * 打开语音提示功能。
     */
    public void turnOnVoicePrompt() {
        // 1 turns the prompt on and turnOffVoicePrompt sends 2; these are the flag values parse
        // accepts back in ON_OFF_VOICE_PROMPT frames.
        BluetoothDeviceCommandManager.send(BluetoothDeviceCommandManager.build(BluetoothDeviceCommandProtocol$DeviceType.FM_SENDER,
                BluetoothDeviceCommandProtocol$Type.CONTROL,
                BluetoothDeviceFmSenderCommandProtocol$Control.ON_OFF_VOICE_PROMPT,
                1));
    }
    /**
     * 关闭语音提示功能。
     */
    public void turnOffVoicePrompt() {
        // Sends 2; parse reports this state to the voice-prompt listener as false.
        BluetoothDeviceCommandManager.send(BluetoothDeviceCommandManager.build(BluetoothDeviceCommandProtocol$DeviceType.FM_SENDER,
                BluetoothDeviceCommandProtocol$Type.CONTROL,
                BluetoothDeviceFmSenderCommandProtocol$Control.ON_OFF_VOICE_PROMPT,
                2));
    }
    /**
     * 开启播放键发送功能。
     */
    public void turnOnPlayKeySending() {
        // 1 turns play-key sending on and turnOffPlayKeySending sends 2, matching the flags parse
        // accepts in ON_OFF_PLAY_KEY_SENDING frames.
        BluetoothDeviceCommandManager.send(BluetoothDeviceCommandManager.build(BluetoothDeviceCommandProtocol$DeviceType.FM_SENDER,
                BluetoothDeviceCommandProtocol$Type.CONTROL,
                BluetoothDeviceFmSenderCommandProtocol$Control.ON_OFF_PLAY_KEY_SENDING,
                1));
    }
    /**
     * 关闭播放键发送功能。
     */
    public void turnOffPlayKeySending() {
        // Sends 2, which parse reports as false to the play-key listener.
        BluetoothDeviceCommandManager.send(BluetoothDeviceCommandManager.build(BluetoothDeviceCommandProtocol$DeviceType.FM_SENDER,
                BluetoothDeviceCommandProtocol$Type.CONTROL,
                BluetoothDeviceFmSenderCommandProtocol$Control.ON_OFF_PLAY_KEY_SENDING,
                2));
    }
    /**
     * 得到语音提示的状态。
     */
    public void getVoicePromptStatus() {
        // One zero byte after the sub-command, the same count as the single flag byte in the
        // three-byte reply that parse accepts.
        BluetoothDeviceCommandManager.send(BluetoothDeviceCommandManager.build(BluetoothDeviceCommandProtocol$DeviceType.FM_SENDER,
                BluetoothDeviceCommandProtocol$Type.INQUIRY,
                BluetoothDeviceFmSenderCommandProtocol$Inquiry.ON_OFF_VOICE_PROMPT,
                0));
    }
    /**
     * 得到播放键发送状态。
     */
    public void getPlayKeySendingStatus() {
        // Also one zero byte; the three-byte reply is delivered to the play-key listener.
        BluetoothDeviceCommandManager.send(BluetoothDeviceCommandManager.build(BluetoothDeviceCommandProtocol$DeviceType.FM_SENDER,
                BluetoothDeviceCommandProtocol$Type.INQUIRY,
                BluetoothDeviceFmSenderCommandProtocol$Inquiry.ON_OFF_PLAY_KEY_SENDING,
                0));
    }
    /**
     * 处理FM发射器返回的命令的方法。
     * @param data FM发射器返回的命令。
     */
    public void setCommand(byte[] data) {
        // Entry point for incoming frames. The array goes to parse unchanged, so it must be
        // non-null and hold at least the kind and sub-command bytes. Listeners run on the caller's
        // thread before this method returns.
        parse(data);
    }
    /**
     * 设置FM发射器的自动倒播状态的监听器。
     * @param onBluetoothDeviceFmSenderStatusChangedListener 监听器。
     */
    public void setOnBluetoothDeviceFmSenderStatusChangedListener(BluetoothDeviceFmSenderManager$OnBluetoothDeviceFmSenderStatusChangedListener onBluetoothDeviceFmSenderStatusChangedListener) {
        // Writes the static slot, replacing any earlier listener. With null, STATUS frames of both
        // kinds produce no callback, but frames of the wrong length are still logged.
        sOnBluetoothDeviceFmSenderStatusChangedListener = onBluetoothDeviceFmSenderStatusChangedListener;
    }
    /**
     * 设置FM发射器的频率范围的监听器。
     * @param onBluetoothDeviceFmSenderBandRangeListener 监听器。
     */
    public void setOnBluetoothDeviceFmSenderBandRangeListener(BluetoothDeviceFmSenderManager$OnBluetoothDeviceFmSenderBandRangeListener onBluetoothDeviceFmSenderBandRangeListener) {
        // Replaces the single band-range listener; with null, valid BAND_RANGE replies are
        // ignored.
        sOnBluetoothDeviceFmSenderBandRangeListener = onBluetoothDeviceFmSenderBandRangeListener;
    }
    /**
     * 设置FM发射器的专辑的监听器。
     * @param onBluetoothDeviceFmSenderAlbumStatusChangedListener 监听器。
     */
    public void setOnBluetoothDeviceFmSenderAlbumStatusChangedListener(BluetoothDeviceFmSenderManager$OnBluetoothDeviceFmSenderAlbumStatusChangedListener onBluetoothDeviceFmSenderAlbumStatusChangedListener) {
        // Replaces the single album listener; with null, album-switch frames of the right length
        // are ignored, invalid flags included.
        sOnBluetoothDeviceFmSenderAlbumStatusChangedListener = onBluetoothDeviceFmSenderAlbumStatusChangedListener;
    }
    /**
     * 设置FM发射器的播放键的监听器。
     * @param onBluetoothDeviceFmSenderPlayKeySendingStatusChanged 监听器。
     */
    public void setOnBluetoothDeviceFmSenderPlayKeySendingStatusChangedListener(BluetoothDeviceFmSenderManager$OnBluetoothDeviceFmSenderPlayKeySendingStatusChangedListener onBluetoothDeviceFmSenderPlayKeySendingStatusChanged) {
        // Replaces the single play-key listener, which both INQUIRY and FEEDBACK frames feed.
        sOnBluetoothDeviceFmSenderPlayKeySendingStatusChangedListener = onBluetoothDeviceFmSenderPlayKeySendingStatusChanged;
    }
    /**
     * 设置FM发射器的语音提示的监听器。
     * @param onBluetoothDeviceFmSenderVoicePromptStatusChangedListener 监听器。
     */
    public void setOnBluetoothDeviceFmSenderVoicePromptStatusListener(BluetoothDeviceFmSenderManager$OnBluetoothDeviceFmSenderVoicePromptStatusChangedListener onBluetoothDeviceFmSenderVoicePromptStatusChangedListener) {
        // Replaces the single voice-prompt listener, which both INQUIRY and FEEDBACK frames feed.
        sOnBluetoothDeviceFmSenderVoicePromptStatusChangedListener = onBluetoothDeviceFmSenderVoicePromptStatusChangedListener;
    }
    /**
     * 设置FM发射器的唤醒的监听器。
     * @param onBluetoothDeviceFmSenderWakeUpListener 监听器。
     */
    public void setOnBluetoothDeviceFmSenderWakeUpListener(BluetoothDeviceFmSenderManager$OnBluetoothDeviceFmSenderWakeUpListener onBluetoothDeviceFmSenderWakeUpListener) {
        // Replaces the single wake-up listener; with null, wake-up frames produce no callback and
        // no invalid-flag log.
        sOnBluetoothDeviceFmSenderWakeUpListener = onBluetoothDeviceFmSenderWakeUpListener;
    }
}
