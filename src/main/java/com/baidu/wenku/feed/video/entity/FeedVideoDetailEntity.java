package com.baidu.wenku.feed.video.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯视频详情接口的返回：状态与视频详情
 */
public class FeedVideoDetailEntity implements Serializable {

    public static class StatusEntity implements Serializable {
        @JSONField(name = "code")
        public int mCode;

        @JSONField(name = "msg")
        public String mMsg;
    }

    public static class DataEntity implements Serializable {
        @JSONField(name = "id")
        public String mId;

        @JSONField(name = "title")
        public String mTitle;

        // 标签，详情页最多展示三个
        @JSONField(name = "tags")
        public List<String> mTags;

        // 作者名与头像
        @JSONField(name = "site")
        public String mSite;

        @JSONField(name = "site_img")
        public String mSiteImg;

        @JSONField(name = "publish_time")
        public String mPublishTime;

        @JSONField(name = "date")
        public String mDate;

        // 收藏状态，"1" 为已收藏
        @JSONField(name = "is_col")
        public String mIsCol;

        // 视频地址
        @JSONField(name = "loc")
        public String mLoc;

        @JSONField(name = "desc")
        public String mDesc;

        // 封面图
        @JSONField(name = "image")
        public String mImage;
    }

    @JSONField(name = "status")
    public StatusEntity mStatus;

    @JSONField(name = "data")
    public DataEntity mData;
}
