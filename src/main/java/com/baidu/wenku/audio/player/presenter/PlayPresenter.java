package com.baidu.wenku.audio.player.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.wenku.audio.R;
import com.baidu.wenku.audio.detail.model.entity.AudioEntity;
import com.baidu.wenku.audio.detail.model.entity.CatalogInfo;
import com.baidu.wenku.audio.detail.presenter.AudioDetailPresenter;
import com.baidu.wenku.audio.player.AudioPlayerManager;
import com.baidu.wenku.audio.player.PlayView;
import com.baidu.wenku.audio.player.bean.AudioTile;
import com.baidu.wenku.audio.player.bean.PlayQueueListEntity;
import com.baidu.wenku.audio.player.manager.MediaPlayManager;
import com.baidu.wenku.audio.share.AudioShareHelper;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

import component.toolkit.utils.toast.WenkuToast;

import java.util.List;

/**
 * 播放页：按启动参数（course_id、click_audio_id、audio_entity）建立播放队列并从点击的章节开始播放；
 * 不带参数时展示播放器中已有的队列
 */
public class PlayPresenter {
    /**
     * 播放页最近一次看到的播放状态
     */
    public static boolean isPlaying;

    public PlayView view;
    public AudioDetailPresenter detailPresenter;
    public String courseId;
    public String clickAudioId;
    public AudioEntity audioEntity;

    public PlayPresenter(PlayView view, Intent intent, AudioDetailPresenter detailPresenter) {
        this.view = view;
        this.detailPresenter = detailPresenter;
        if (intent != null) {
            courseId = intent.getStringExtra("course_id");
            clickAudioId = intent.getStringExtra("click_audio_id");
            Object entity = intent.getSerializableExtra("audio_entity");
            if (entity instanceof AudioEntity) {
                audioEntity = (AudioEntity) entity;
            }
        }
        if (TextUtils.isEmpty(courseId)) {
            courseId = AudioPlayerManager.getInstance().getCurrentAudioId();
            audioEntity = AudioPlayerManager.getInstance().getCurrentAudioEntity();
        }
    }

    public void setAudioEntity(AudioEntity audioEntity) {
        this.audioEntity = audioEntity;
    }

    /**
     * 播放器已在播本课程的所点章节时只刷新页面；否则先加载详情和目录，再换成本课程的队列并开始播放。
     * 在主线程执行，因为换播放源会同步通知页面。
     */
    public void loadPlayList() {
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    buildPlayList();
                }
            }
        });
    }

    private void buildPlayList() {
        AudioPlayerManager manager = AudioPlayerManager.getInstance();
        PlayQueueListEntity queue = manager.audioData;
        if (TextUtils.isEmpty(courseId)) {
            return;
        }
        if (queue != null && courseId.equals(manager.getCurrentAudioId())
                && (TextUtils.isEmpty(clickAudioId) || manager.isCurrentAudio(clickAudioId))) {
            if (audioEntity != null) {
                queue.albumEntity = audioEntity;
            }
            if (detailPresenter.isLoaded(courseId)) {
                queue.mAudioPlayItemList = detailPresenter.itemList;
            }
            view.showPlayDetailInfo(queue.mAudioPlayItemList);
            return;
        }
        if (audioEntity == null || !detailPresenter.isLoaded(courseId)) {
            // 结果经 setAudioDetailData、refreshListData 回到这里
            detailPresenter.loadData(courseId);
            return;
        }
        List<CatalogInfo> audios = detailPresenter.catalogList;
        if (audios.isEmpty()) {
            return;
        }
        int index = 0;
        for (int i = 0; i < audios.size(); i++) {
            if (audios.get(i).videoHstrId != null && audios.get(i).videoHstrId.equals(clickAudioId)) {
                index = i;
                break;
            }
        }
        clickAudioId = audios.get(index).videoHstrId;
        manager.setPlayQueue(audioEntity, audios, detailPresenter.totalPageNum, detailPresenter.itemList);
        // 页面用 next() 开始播放，所以停在所点章节的前一位
        MediaPlayManager.getInstance().currentIndex = index - 1;
        view.showPlayDetailInfo(detailPresenter.itemList);
        view.getPlayListResultOk(manager.audioData, audios.get(index));
    }

    /**
     * 试看之外的付费章节在未购买时需要购买
     */
    public boolean shouldShowPay(AudioEntity entity, CatalogInfo catalogInfo) {
        if (entity == null || entity.mData == null || entity.mData.payInfo == null || catalogInfo == null) {
            return false;
        }
        AudioEntity.PayInfo payInfo = entity.mData.payInfo;
        return payInfo.isNeedPay() && !payInfo.hadPay() && catalogInfo.freeViewFlag == 2;
    }

    public void playPrevious(Activity activity) {
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            WenkuToast.showShort(activity, R.string.str_play_network_unavailable);
            return;
        }
        if (AudioPlayerManager.getInstance().hasPre()) {
            MediaPlayManager.getInstance().prev();
        }
    }

    public void playNext(Activity activity) {
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            WenkuToast.showShort(activity, R.string.str_play_network_unavailable);
            return;
        }
        if (AudioPlayerManager.getInstance().hasNext()) {
            MediaPlayManager.getInstance().next();
        }
    }

    /**
     * 店铺行的入口：打开课程所属店铺
     */
    public void shareCourse(Activity activity) {
        AudioShareHelper.openShop(activity, audioEntity, "?fr=na_audio_play");
    }

    /**
     * 分享当前课程
     */
    public void shareAudio(Activity activity) {
        AudioShareHelper.share(activity, audioEntity);
    }

    /**
     * 登录后详情会重新加载，新的购买状态经 setAudioDetailData 填回队列；正在播放的章节保持不变
     */
    public void reloadAfterLogin() {
        AudioTile playing = MediaPlayManager.getInstance().getPlayingAudio();
        if (playing != null) {
            clickAudioId = playing.mAudioId;
        }
    }

    public void onRelease() {
        view = null;
    }
}
