package com.zenvaria.lib.bluetooth.extend.protocols;

/**
* 反馈信息命令
*/
public class BluetoothDeviceFmSenderCommandProtocol$Feedback {
    /**
     * 反馈信息命令
     * 工作状态
     * 开关机状态,1:关机  0：开机
     */
    public static final int STATUS = 0x01;

    /**
     * 反馈信息命令
     * 歌曲切换
     * 0x00：切换下一曲，0x01：切换上一首
     */
    public static final int ALBUM_SWITCH = 0x02;

    /**
     * 反馈信息命令
     * 唤醒
     */
    public static final int WAKE_UP = 0x03;

    /**
     * 反馈信息命令
     * 语音提示开关
     * 0：关；1：开
     */
    public static final int ON_OFF_VOICE_PROMPT = 0x04;

    /**
     * 反馈信息命令
     * 播放键发码开关
     * 0：关；1：开
     */
    public static final int ON_OFF_PLAY_KEY_SENDING = 0x05;
}
