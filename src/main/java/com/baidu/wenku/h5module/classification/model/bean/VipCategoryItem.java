/*
 * Maps a VIP category response whose data is a flat list of entries with an id and title, next to
 * the same status code and message shape the course category bean uses.
 */
package com.baidu.wenku.h5module.classification.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class VipCategoryItem {

    @JSONField(name = "data")
    public List<VipDataEntity> mList;

    @JSONField(name = "status")
    public StatusEntity mStatus;

    public static class StatusEntity implements Serializable {
        @JSONField(name = "code")
        public int mCode;

        @JSONField(name = "msg")
        public String mMsg;
    }

    public static class VipDataEntity implements Serializable {
        @JSONField(name = "id")
        public String mId;

        @JSONField(name = "title")
        public String mTitle;

        /**
         * Carries no JSONField name, unlike id and title.
         */
        public String data;
    }
}
