package com.baidu.wenku.audio.detail.model.entity;

import java.io.Serializable;

/**
 * 专辑目录中的一节音频
 */
public class CatalogInfo implements Serializable {
    public String videoHstrId;
    public String title;
    /**
     * 时长，毫秒
     */
    public long duration;
    public String durationDisplay;
    /**
     * 0 免费，2 付费
     */
    public int freeViewFlag;
    /**
     * 音频地址
     */
    public String url;
}
