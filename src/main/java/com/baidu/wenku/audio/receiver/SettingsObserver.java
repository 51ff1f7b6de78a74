package com.baidu.wenku.audio.receiver;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import com.baidu.wenku.audio.player.manager.MediaPlayManager;

/**
 * 系统设置（音量）变化时刷新播放器记录的音量
 */
public class SettingsObserver extends ContentObserver {
    public MediaPlayManager playManager;
    public Context context;

    public SettingsObserver(MediaPlayManager playManager, Context context, Handler handler) {
        super(handler);
        this.playManager = playManager;
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        playManager.refreshVolume();
    }
}
