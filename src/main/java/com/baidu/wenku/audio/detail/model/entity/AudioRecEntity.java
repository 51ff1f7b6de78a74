package com.baidu.wenku.audio.detail.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 相关推荐的音频专辑
 */
public class AudioRecEntity implements Serializable {
    @JSONField(name = "data")
    public List<AudioRemInfo> mData;

    public static class AudioRemInfo implements Serializable {
        public String courseHstrId;
        public String courseTitle;
        public String courseImgUrl;
        public String audioCounts;
        public boolean isSetDiscount;
        public String price;
        public String originPrice;
    }
}
