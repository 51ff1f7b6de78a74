package com.baidu.wenku.audio.player.manager;

import android.content.Context;
import android.media.AudioManager;

import component.toolkit.utils.App;

/**
 * 音频焦点：播放前申请焦点，失去焦点时暂停
 */
public class PlaybackHelper implements AudioManager.OnAudioFocusChangeListener {
    public MediaPlayManager playManager;
    public AudioManager audioManager;
    public boolean focusGranted;

    public PlaybackHelper(MediaPlayManager playManager) {
        this.playManager = playManager;
        audioManager = (AudioManager) App.getInstance().app.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 申请音频焦点
     */
    public void activate() {
        if (audioManager != null && !focusGranted) {
            focusGranted = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
    }

    /**
     * 只有拿到焦点才能播放
     */
    public boolean isPlayAllowed() {
        activate();
        return focusGranted;
    }

    public void release() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
        focusGranted = false;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            focusGranted = false;
            playManager.pause();
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            focusGranted = true;
        }
    }
}
