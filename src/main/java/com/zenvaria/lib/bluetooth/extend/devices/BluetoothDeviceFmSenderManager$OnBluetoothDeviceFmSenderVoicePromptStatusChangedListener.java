package com.zenvaria.lib.bluetooth.extend.devices;

/**
 * FM发射器语音提示改变的监听器。
 */
public interface BluetoothDeviceFmSenderManager$OnBluetoothDeviceFmSenderVoicePromptStatusChangedListener {
    /**
     * 当FM发射器语音提示状态改变的时候返回语音提示是否是开启的状态。
     * @param isOn 语音提示是否是开启状态。
     */
    public void OnBluetoothDeviceFmSenderVoicePromptStatusChanged(boolean isOn);
}
