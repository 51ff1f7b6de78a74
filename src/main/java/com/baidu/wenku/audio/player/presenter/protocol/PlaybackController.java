package com.baidu.wenku.audio.player.presenter.protocol;

import com.baidu.wenku.audio.player.bean.AudioTile;

/**
 * 播放控制
 */
public interface PlaybackController {
    boolean isPlaying();

    int getCurrentAudioPosition();

    AudioTile getPlayingAudio();

    void play(int position);

    void playOrPause();

    void pause();

    void stop();

    void close();

    boolean hasNext();

    void next();

    boolean hasPrev();

    void seekTo(int position);

    void refreshVolume();

    boolean setRate(float rate);

    int getCurrentPosition();

    int getDuration();

    void addListener(OnPlayerEventListener listener);

    void removeListener(OnPlayerEventListener listener);
}
