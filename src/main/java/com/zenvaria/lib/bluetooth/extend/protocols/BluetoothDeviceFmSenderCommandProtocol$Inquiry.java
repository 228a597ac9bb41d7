package com.zenvaria.lib.bluetooth.extend.protocols;

/**
* 查询信息命令
*/
public class BluetoothDeviceFmSenderCommandProtocol$Inquiry {
    /**
     * 查询信息命令
     * 调频发射频段范围
     * 低频点+高频点:4byte
     * 频率=（频点值*0.1+76）MHZ
     * 1.low/high 频率不能相同
     * 2.低频必须小于高频率
     */
    public static final int BAND_RANGE = 0x02;

    /**
     * 查询信息命令
     * 语音提示开关
     * 0：关；1：开
     */
    public static final int ON_OFF_VOICE_PROMPT = 0x04;

    /**
     * 查询信息命令
     * 播放键发码开关
     * 0：关；1：开
     */
    public static final int ON_OFF_PLAY_KEY_SENDING = 0x05;

    /**
     * 查询信息命令
     * 开关机状态,1:关机  0：开机
     */
    public static final int STATUS = 0x03;
}
