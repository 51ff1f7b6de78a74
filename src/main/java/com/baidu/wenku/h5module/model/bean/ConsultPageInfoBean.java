package com.baidu.wenku.h5module.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;

/**
 * 资讯页信息：收藏状态和分享所需的标题、摘要、链接、图片
 */
public class ConsultPageInfoBean extends BasicErrorModel {
    @JSONField(name = "data")
    public ConsultPageInfo mPageInfo;

    public static class ConsultPageInfo {
        /**
         * 1 表示已收藏
         */
        @JSONField(name = "is_collected")
        public int mIsCollected;
        @JSONField(name = "title")
        public String mTitle;
        @JSONField(name = "abs")
        public String mAbs;
        @JSONField(name = "share_url")
        public String mShareUrl;
        @JSONField(name = "img_url")
        public String mImgUrl;
    }
}
