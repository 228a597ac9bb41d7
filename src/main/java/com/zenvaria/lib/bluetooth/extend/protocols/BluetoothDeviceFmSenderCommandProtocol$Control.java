package com.zenvaria.lib.bluetooth.extend.protocols;

/**
* 控制命令
*/
public class BluetoothDeviceFmSenderCommandProtocol$Control {
    /**
     * 控制命令
     * 频点
     * 1byte
     * 频率=（频点值*0.1+76）MHZ
     */
    public static final int FREQUENCY = 0x02;

    /**
     * 控制命令
     * 消息
     * 0：打电话；1：拒接电话
     */
    public static final int MESSAGE = 0x03;

    /**
     * 控制命令
     * 语音提示开关
     * 0：关；1：开
     */
    public static final int ON_OFF_VOICE_PROMPT = 0x04;

    /**
     * 控制命令
     * 播放键发码开关
     * 0：关；1：开
     */
    public static final int ON_OFF_PLAY_KEY_SENDING = 0x05;

    /**
     * 控制命令
     * 开关机
     */
    public static final int ON_OFF = 0x01;
}
