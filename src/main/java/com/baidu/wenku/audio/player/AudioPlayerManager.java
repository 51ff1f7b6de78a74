package com.baidu.wenku.audio.player;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.wenku.audio.detail.model.entity.AudioEntity;
import com.baidu.wenku.audio.detail.model.entity.CatalogInfo;
import com.baidu.wenku.audio.detail.model.entity.DetailShowItem;
import com.baidu.wenku.audio.detail.presenter.AudioDetailPresenter;
import com.baidu.wenku.audio.player.bean.AudioTile;
import com.baidu.wenku.audio.player.bean.PlayQueueListEntity;
import com.baidu.wenku.audio.player.manager.MediaPlayManager;
import com.baidu.wenku.audio.player.presenter.protocol.OnPlayerEventListener;
import com.baidu.wenku.audio.player.presenter.protocol.PlayListCallback;
import com.baidu.wenku.audio.player.presenter.protocol.PlaybackController;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 有声播放入口：播放队列（目录和专辑）在这里，播放交给 MediaPlayManager（PlaybackService 转发到它）
 */
public class AudioPlayerManager {
    /**
     * 当前播放队列：章节列表和专辑（含支付信息）
     */
    public PlayQueueListEntity audioData;
    /**
     * 下一次分页加载的页码
     */
    public int nextPage = 2;
    public boolean pageLoading;
    /**
     * 播放页需要按课程 id（getDocId）和音频 id（mAudioId）重新在线加载时为 true，用一次后清除
     */
    public boolean needStartOnline;
    public String mDocId;
    public String mAudioId;

    private static class SingletonHolder {
        public static AudioPlayerManager instance = new AudioPlayerManager();
    }

    public static AudioPlayerManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * @return 播放器当前（播放或暂停）的音频 id，没有时返回 ""
     */
    public String getPlayingAudioId() {
        AudioTile tile = MediaPlayManager.getInstance().getPlayingAudio();
        return tile == null || tile.mAudioId == null ? "" : tile.mAudioId;
    }

    /**
     * 该音频是否为当前正在播放的音频
     */
    public boolean isCurrentPlaying(String audioId) {
        return isPlaying() && isCurrentAudio(audioId);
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

    /**
     * 换成新课程的播放队列：目录第一页转成播放源交给播放器（source "1001"），分页从第 2 页开始
     */
    public void setPlayQueue(AudioEntity albumEntity, List<CatalogInfo> audios, int totalPageNum,
                             List<DetailShowItem> items) {
        PlayQueueListEntity queue = new PlayQueueListEntity();
        queue.albumEntity = albumEntity;
        queue.totalPageNum = totalPageNum;
        queue.mAudioPlayItemList = items;
        queue.audios.addAll(audios);
        queue.audioTiles.addAll(toTiles(albumEntity, audios, 0));
        audioData = queue;
        MediaPlayManager.getInstance().setSource("1001", queue.audioTiles);
    }

    private static List<AudioTile> toTiles(AudioEntity albumEntity, List<CatalogInfo> audios, int start) {
        List<AudioTile> tiles = new ArrayList<>();
        AudioEntity.CourseInfo courseInfo = albumEntity.mData.courseInfo;
        for (int i = 0; i < audios.size(); i++) {
            CatalogInfo info = audios.get(i);
            AudioTile tile = new AudioTile();
            tile.index = start + i;
            tile.mAudioId = info.videoHstrId;
            tile.mTrackName = info.title;
            tile.mDuration = info.duration;
            tile.mUrl = info.url;
            tile.mfreeViewFlag = info.freeViewFlag;
            tile.mAlbumId = courseInfo.courseHstrId;
            tile.mAlbumName = courseInfo.courseTitle;
            tile.mCoverUrl = courseInfo.courseImgUrl;
            tiles.add(tile);
        }
        return tiles;
    }

    /**
     * 播放器换了播放源：分页重新从第 2 页开始
     */
    public void resetPlayQueue() {
        nextPage = 2;
        pageLoading = false;
    }

    /**
     * @return 当前队列的课程 id，没有队列时返回 ""
     */
    public String getCurrentAudioId() {
        AudioEntity entity = getCurrentAudioEntity();
        if (entity == null || entity.mData == null) {
            return "";
        }
        if (!TextUtils.isEmpty(entity.mData.mCourseId)) {
            return entity.mData.mCourseId;
        }
        return entity.mData.courseInfo == null ? "" : entity.mData.courseInfo.courseHstrId;
    }

    public String getDocId() {
        return mDocId;
    }

    public AudioEntity getCurrentAudioEntity() {
        return audioData == null ? null : audioData.albumEntity;
    }

    /**
     * 正在播放（或最后播放）的章节；播放器没有音频时取队列中的当前位置
     */
    public CatalogInfo getCurrentCatalog() {
        if (audioData == null || audioData.audios.isEmpty()) {
            return null;
        }
        AudioTile tile = MediaPlayManager.getInstance().getPlayingAudio();
        if (tile != null) {
            for (CatalogInfo info : audioData.audios) {
                if (tile.mAudioId != null && tile.mAudioId.equals(info.videoHstrId)) {
                    return info;
                }
            }
        }
        int position = MediaPlayManager.getInstance().getCurrentAudioPosition();
        return position >= 0 && position < audioData.audios.size() ? audioData.audios.get(position) : null;
    }

    public boolean isPlaying() {
        return MediaPlayManager.getInstance().isPlaying();
    }

    public boolean isPlaying(String audioId) {
        return isCurrentPlaying(audioId);
    }

    /**
     * 该音频是否为播放器当前的音频
     */
    public boolean isCurrentAudio(String audioId) {
        AudioTile tile = MediaPlayManager.getInstance().getPlayingAudio();
        return !TextUtils.isEmpty(audioId) && tile != null && audioId.equals(tile.mAudioId);
    }

    public boolean hasNext() {
        return MediaPlayManager.getInstance().hasNext();
    }

    public boolean hasPre() {
        return MediaPlayManager.getInstance().hasPrev();
    }

    public PlaybackController getPlayer() {
        return MediaPlayManager.getInstance();
    }

    public PlaybackController getPlaybackController() {
        return MediaPlayManager.getInstance();
    }

    public void playOrPause() {
        MediaPlayManager.getInstance().playOrPause();
    }

    public void seekTo(int position) {
        MediaPlayManager.getInstance().seekTo(position);
    }

    public void addPlayerEventListener(OnPlayerEventListener listener) {
        MediaPlayManager.getInstance().addListener(listener);
    }

    public boolean hasMorePages() {
        return audioData != null && nextPage <= audioData.totalPageNum;
    }

    /**
     * 加载目录的下一页，追加到队列和播放源（source "1000"）；结果在主线程回调
     */
    public void requestNextPage(Context context, final PlayListCallback callback) {
        final PlayQueueListEntity queue = audioData;
        if (queue == null || pageLoading || !hasMorePages()) {
            return;
        }
        pageLoading = true;
        final int page = nextPage;
        AudioDetailPresenter.requestCatalog(getCurrentAudioId(), page, new ResultCallback() {
            @Override
            public void onSuccess(int totalPage, Object result) {
                pageLoading = false;
                // 队列已被换掉时丢弃这一页
                if (queue != audioData) {
                    return;
                }
                nextPage = page + 1;
                final List<CatalogInfo> list = (List<CatalogInfo>) result;
                // 队列和播放器只在主线程改动
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<AudioTile> tiles = toTiles(queue.albumEntity, list, queue.audios.size());
                        queue.audios.addAll(list);
                        queue.audioTiles.addAll(tiles);
                        MediaPlayManager.getInstance().addSource("1000", tiles);
                        callback.getPlayListResultOk(queue, getCurrentCatalog());
                    }
                });
            }

            @Override
            public void onError(int errorCode, Object result) {
                pageLoading = false;
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.getPlayListResultFail();
                    }
                });
            }
        });
    }
}
