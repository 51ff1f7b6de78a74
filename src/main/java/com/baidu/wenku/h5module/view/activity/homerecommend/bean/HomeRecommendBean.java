/*
 * Target for fastjson to map the home recommendation JSON into. The "data" object holds a "tabs"
 * array, each with id, name and url, and "status" carries code and msg; JSONField names tie each
 * field to its JSON key.
 */
package com.baidu.wenku.h5module.view.activity.homerecommend.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 首页推荐数据，用于将json转成Bean
 */
public class HomeRecommendBean implements Serializable {

    @JSONField(name = "data")
    public DataEntity mData;
    @JSONField(name = "status")
    public StatusEntity mStatus;


    public static class DataEntity implements Serializable {
        /**
         * Stays null when the JSON has no "tabs" key.
         */
        @JSONField(name = "tabs")
        public List<TabEntity> mTabs;
    }

    public static class TabEntity implements Serializable {

        @JSONField(name = "id")
        public String mId;
        @JSONField(name = "name")
        public String mName;
        @JSONField(name = "url")
        public String mUrl;
    }

    public static class StatusEntity implements Serializable {

        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;
    }
}
