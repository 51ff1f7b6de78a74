package com.baidu.wenku.audio.player;

import android.text.TextUtils;

import com.baidu.wenku.newcontentmodule.player.service.MediaServiceClient;
import com.baidu.wenku.newcontentmodule.player.service.MusicTrack;

/**
 * 音频播放入口，播放交给 newcontentmodule 的播放服务（MediaServiceClient）
 */
public class AudioPlayerManager {

    private static class SingletonHolder {
        public static AudioPlayerManager instance = new AudioPlayerManager();
    }

    public static AudioPlayerManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * @return 播放服务正在播放的音频 id，没有时返回 ""
     */
    public String getPlayingAudioId() {
        MusicTrack track = MediaServiceClient.getCurrentTrack();
        return track == null || track.mId == null ? "" : track.mId;
    }

    /**
     * 该音频是否为当前正在播放的音频
     */
    public boolean isCurrentPlaying(String audioId) {
        return !TextUtils.isEmpty(audioId) && MediaServiceClient.isPlaying()
                && audioId.equals(getPlayingAudioId());
    }
}
