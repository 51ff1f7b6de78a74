package com.baidu.wenku.audio.player;

import android.text.TextUtils;

import com.baidu.wenku.audio.detail.model.entity.AudioEntity;
import com.baidu.wenku.audio.detail.model.entity.CatalogInfo;
import com.baidu.wenku.audio.player.bean.PlayQueueListEntity;
import com.baidu.wenku.newcontentmodule.player.service.MediaServiceClient;
import com.baidu.wenku.newcontentmodule.player.service.MusicTrack;

/**
 * 音频播放入口，播放交给 newcontentmodule 的播放服务（MediaServiceClient）
 */
public class AudioPlayerManager {
    /**
     * 当前播放队列：章节列表和专辑（含支付信息）
     */
    public PlayQueueListEntity audioData;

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

    /**
     * 未购买的付费专辑只能播放试听章节（freeViewFlag 不为 2）；队列里没有该章节时不可播放
     */
    public boolean canPlay(String audioId) {
        if (audioData == null || audioData.audios == null || TextUtils.isEmpty(audioId)) {
            return false;
        }
        for (CatalogInfo info : audioData.audios) {
            if (audioId.equals(info.videoHstrId)) {
                AudioEntity.PayInfo payInfo = audioData.albumEntity == null || audioData.albumEntity.mData == null
                        ? null : audioData.albumEntity.mData.payInfo;
                return payInfo != null && (!payInfo.isNeedPay() || payInfo.hadPay() || info.freeViewFlag != 2);
            }
        }
        return false;
    }
}
