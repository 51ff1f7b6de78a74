package com.baidu.wenku.audio.player.presenter.protocol;

import com.baidu.wenku.audio.player.bean.AudioTile;

/**
 * 播放器事件回调的空实现，按需覆写
 */
public class PlayerEventAdapter implements OnPlayerEventListener {
    @Override
    public void onStart(AudioTile audioTile) {
    }

    @Override
    public void onPaused(AudioTile audioTile) {
    }

    @Override
    public void onStop(AudioTile audioTile) {
    }

    @Override
    public void onCompletion(AudioTile audioTile) {
    }

    @Override
    public void onTrackChange(AudioTile audioTile) {
    }

    @Override
    public void onSeekTo(AudioTile audioTile) {
    }

    @Override
    public void onProgressChange(AudioTile audioTile, int position, int duration) {
    }

    @Override
    public void onBufferingUpdate(AudioTile audioTile, int percent) {
    }

    @Override
    public void onVolumeChange(AudioTile audioTile, int volume, int delta) {
    }

    @Override
    public void onError(String errorMessage) {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onDataSourceReset(String sourceName) {
    }

    @Override
    public void onPlayPositionOutOfIndex(int tag) {
    }
}
