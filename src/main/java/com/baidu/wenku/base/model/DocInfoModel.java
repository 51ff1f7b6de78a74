package com.baidu.wenku.base.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Document info that a download starts from: pages, price state and the formats it has.
 */
public class DocInfoModel implements Serializable {
    @JSONField(name = "data")
    public DataEntity mData;

    public static class DataEntity implements Serializable {
        @JSONField(name = "page")
        public String mPage;

        @JSONField(name = "size")
        public String mSize;

        @JSONField(name = "extName")
        public String mExtName;

        /**
         * "2" for a paid document.
         */
        @JSONField(name = "docPayType")
        public String mDocPayType;

        @JSONField(name = "isSale")
        public int mIsSale;

        @JSONField(name = "proDocDownStatus")
        public int mProDocDownStatus;

        @JSONField(name = "freePage")
        public int mFreePage;

        /**
         * Pages asked for in one request.
         */
        @JSONField(name = "downRn")
        public int mDownRn;

        @JSONField(name = "rtcsFlag")
        public String rtcsFlag;

        @JSONField(name = "rtcsPageCount")
        public int rtcsPageCount;

        @JSONField(name = "hasRtcs")
        public int hasRtcs;

        @JSONField(name = "hasXreader")
        public int hasXreader;

        /**
         * 1 when xreader is preferred over rtcs.
         */
        @JSONField(name = "priorityType")
        public int priorityType;
    }
}
