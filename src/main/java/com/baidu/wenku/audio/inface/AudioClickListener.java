package com.baidu.wenku.audio.inface;

import com.baidu.wenku.audio.detail.model.entity.CatalogInfo;

/**
 * audio点击事件接口
 */
public interface AudioClickListener {

    /**
     * 音乐播放事件
     */
    void onPlayClick();

    /**
     * 专辑分享事件
     */
    void onShareClick();

    /**
     * 目录点击事件
     */
    void onCatalogClick(CatalogInfo catalogInfo, int position);

    /**
     * 音乐批量下载事件
     */
    void onDownloadClick();

    /**
     * 音乐订购事件
     */
    void onOrderClick();
}
