package com.baidu.wenku.audio.detail.presenter;

import com.baidu.wenku.audio.detail.model.entity.AudioEntity;
import com.baidu.wenku.audio.detail.model.entity.DetailShowItem;

import java.util.List;

/**
 * 有声详情的页面回调（详情页和播放页都实现）
 */
public interface AudioDetailView {
    /**
     * 详情加载失败
     */
    void loadDataError();

    void setAudioDetailData(AudioEntity entity);

    /**
     * 目录、详情、店铺、推荐组成的列表
     */
    void refreshListData(List<DetailShowItem> list);

    /**
     * 关注状态改变，1 为已关注，0 为未关注
     */
    void refreshShop(int state);

    /**
     * 限免领取结果
     */
    void aduioReceived(boolean result);
}
