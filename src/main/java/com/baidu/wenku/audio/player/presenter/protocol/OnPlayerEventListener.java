package com.baidu.wenku.audio.player.presenter.protocol;

import com.baidu.wenku.audio.player.bean.AudioTile;

/**
 * 播放器事件回调
 */
public interface OnPlayerEventListener {
    void onStart(AudioTile audioTile);

    void onPaused(AudioTile audioTile);

    void onStop(AudioTile audioTile);

    void onCompletion(AudioTile audioTile);

    void onTrackChange(AudioTile audioTile);

    void onSeekTo(AudioTile audioTile);

    void onProgressChange(AudioTile audioTile, int position, int duration);

    void onBufferingUpdate(AudioTile audioTile, int percent);

    void onVolumeChange(AudioTile audioTile, int volume, int delta);

    void onError(String errorMessage);

    void onRelease();

    void onDataSourceReset(String sourceName);

    void onPlayPositionOutOfIndex(int tag);
}
