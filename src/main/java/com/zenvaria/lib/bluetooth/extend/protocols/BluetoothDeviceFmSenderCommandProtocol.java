package com.zenvaria.lib.bluetooth.extend.protocols;

/**
 * 蓝牙设备FM调频发射器命令
 *
 */
public class BluetoothDeviceFmSenderCommandProtocol {

}
