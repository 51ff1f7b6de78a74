package com.baidu.wenku.audio.player.presenter.protocol;

import com.baidu.wenku.audio.detail.model.entity.CatalogInfo;
import com.baidu.wenku.audio.player.bean.PlayQueueListEntity;

/**
 * 播放列表（分页）加载结果
 */
public interface PlayListCallback {
    void getPlayListResultFail();

    /**
     * @param result         当前播放队列
     * @param currentChapter 正在播放的章节
     */
    void getPlayListResultOk(PlayQueueListEntity result, CatalogInfo currentChapter);
}
