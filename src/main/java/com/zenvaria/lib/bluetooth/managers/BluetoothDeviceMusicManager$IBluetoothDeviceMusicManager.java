package com.zenvaria.lib.bluetooth.managers;

import com.zenvaria.lib.bluetooth.entities.BluetoothDeviceMusicSongEntity;

/**
 * Contract for controlling music on the device. Loop modes are LoopMode constants and play states
 * are PlayState constants. getLyric and getSongList return nothing; their results arrive later
 * through listeners. Each setOn...Listener call holds a single listener, so a new one replaces the
 * old. switchLoopMode steps ALL, SINGLE, SHUFFLE and back to ALL, while setLoopMode sets a given
 * mode directly.
 */
public interface BluetoothDeviceMusicManager$IBluetoothDeviceMusicManager {

    /**
     * 获取当前音乐播放循环模式
     *
     * @return
     */
    int getCurrentLoopMode();

    /**
     * 获取当前音乐播放状态
     *
     * @return
     */
    int getCurrentPlayState();

    /**
     * 获取当前音乐
     *
     * @return
     */
    BluetoothDeviceMusicSongEntity getCurrentSong();

    /**
     * 获取当前音乐播放位置
     *
     * @return
     */
    int getCurrentSongCurrentPosition();

    /**
     * 获取当前音乐总时长
     *
     * @return
     */
    int getCurrentSongDuration();

    /**
     * 获取歌词
     */
    void getLyric();

    /**
     * 获取音乐列表
     *
     * @param start 播放列表中开始读的位置
     * @param count 总共要读的条数
     * @param listener
     */
    void getSongList(int start, int count, BluetoothDeviceMusicManager$OnBluetoothDeviceMusicSongListChangedListener listener);

    /**
     * 获取音乐列表长度
     *
     * @return
     */
    int getSongSize();

    /**
     * 下一首
     */
    void next();

    /**
     * 暂停音乐播放
     */
    void pause();

    /**
     * 播放音乐
     */
    void play();

    /**
     * 上一首
     */
    void previous();

    /**
     * 选择音乐
     *
     * @param index
     */
    void select(int index);

    /**
     * 设置音乐循环播放模式
     *
     * @param mode
     */
    void setLoopMode(int mode);

    /**
     * 设置音乐循环播放模式切换监听器
     *
     * @param listener
     */
    void setOnBluetoothDeviceMusicLoopModeChangedListener(BluetoothDeviceMusicManager$OnBluetoothDeviceMusicLoopModeChangedListener listener);

    /**
     * 设置音乐歌词切换监听器
     *
     * @param listener
     */
    void setOnBluetoothDeviceMusicLyricChangedListener(BluetoothDeviceMusicManager$OnBluetoothDeviceMusicLyricChangedListener listener);

    /**
     * 设置音乐播放状态切换监听器
     *
     * @param listener
     */
    void setOnBluetoothDeviceMusicPlayStateChangedListener(BluetoothDeviceMusicManager$OnBluetoothDeviceMusicPlayStateChangedListener listener);

    /**
     * 设置音乐切换监听器
     *
     * @param listener
     */
    void setOnBluetoothDeviceMusicSongChangedListener(BluetoothDeviceMusicManager$OnBluetoothDeviceMusicSongChangedListener listener);

    /**
     * 设置播放列表
     *
     * @param pList
     */
    void setPList(short[] pList);

    /**
     * 切换循环播放模式
     * 全部循环 -> 单曲循环 -> 乱序播放 -> 全部循环 -> 单曲循环 ->
     * 乱序播放 ->
     */
    void switchLoopMode();
}
