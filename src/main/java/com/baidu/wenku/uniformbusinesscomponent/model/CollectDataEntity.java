package com.baidu.wenku.uniformbusinesscomponent.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's collected documents, as the collect list request returns it.
 */
public class CollectDataEntity implements Serializable {

    @JSONField(name = "data")
    public DataEntity mData;

    public static class DataEntity implements Serializable {

        @JSONField(name = "total")
        public int mTotal;

        @JSONField(name = "list")
        public List<ListEntity> mList;

        /**
         * Numbers arrive as strings and are parsed where they are used.
         */
        public static class ListEntity implements Serializable {

            @JSONField(name = "docId")
            public String mDocId;

            @JSONField(name = "title")
            public String mTitle;

            @JSONField(name = "type")
            public String mType;

            @JSONField(name = "createTime")
            public String mCreateTime;

            @JSONField(name = "url")
            public String mUrl;

            @JSONField(name = "urlId")
            public String mUrlId;

            @JSONField(name = "status")
            public String mStatus;

            @JSONField(name = "page")
            public String mPage;

            @JSONField(name = "subStatus")
            public String mSubStatus;

            @JSONField(name = "size")
            public String mSize;

            @JSONField(name = "mainStatus")
            public String mMainStatus;
        }
    }
}
