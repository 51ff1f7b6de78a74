/*
 * Describes the JSON reply of the related-pack request: a status block, plus a data block that
 * holds a list of pack summaries. Each @JSONField name is the JSON key that fastjson fills the
 * field from. Every class is Serializable, so a parsed reply can be serialized as a whole.
 */
package com.baidu.wenku.wkcorpus.detail.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CorpusAboutEntity implements Serializable {
    @JSONField(name = "status")
    public StatusBean mStatus;
    @JSONField(name = "data")
    public DataBean mData;

    public static class StatusBean implements Serializable {
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;
    }

    public static class DataBean implements Serializable {
        @JSONField(name = "docpackList")
        public List<PackInfo> docpackList;
    }

    public static class PackInfo implements Serializable {

        @JSONField(name = "packId")
        public String packId;

        @JSONField(name = "viewCount")
        public int viewCount;

        /**
         * Here price and originalPrice are floats, while the pack detail reply carries the same
         * keys as strings.
         */
        @JSONField(name = "price")
        public float price;

        @JSONField(name = "title")
        public String title;

        @JSONField(name = "cover")
        public String cover;

        @JSONField(name = "createTime")
        public String createTime;

        @JSONField(name = "docCount")
        public String docCount;

        @JSONField(name = "originalPrice")
        public float originalPrice;
    }
}
