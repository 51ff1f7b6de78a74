package com.baidu.wenku.audio.player;

import com.baidu.wenku.audio.detail.model.entity.CatalogInfo;
import com.baidu.wenku.audio.detail.model.entity.DetailShowItem;
import com.baidu.wenku.audio.player.bean.PlayQueueListEntity;

import java.util.List;

/**
 * 播放页的页面回调
 */
public interface PlayView {
    void showLoadingDialog();

    void hideLoadingDialog();

    /**
     * 播放队列已就绪，从 currentInfo 开始播放
     */
    void getPlayListResultOk(PlayQueueListEntity result, CatalogInfo currentInfo);

    /**
     * 播放页下方的目录、详情、店铺、推荐列表
     */
    void showPlayDetailInfo(List<DetailShowItem> detailItems);
}
