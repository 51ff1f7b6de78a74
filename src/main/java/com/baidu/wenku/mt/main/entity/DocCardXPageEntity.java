/*
 * Maps a JSON reply with "data" and "status" objects onto nested classes through fastjson names.
 * The cards are reached through data, then form_data, then cards, and each card carries ids, a
 * query string, a title and a description.
 */
package com.baidu.wenku.mt.main.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class DocCardXPageEntity implements Serializable {
    @JSONField(name = "data")
    public DataEntity mData;
    @JSONField(name = "status")
    public StatusEntity mStatus;


    public static class DataEntity implements Serializable {
        /**
         * The key is "form_data", and its type is named FromData.
         */
        @JSONField(name = "form_data")
        public FromData mFromData;
    }

    public static class StatusEntity implements Serializable {
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;
    }

    public static class FromData implements Serializable {
        @JSONField(name = "cards")
        public List<DocCard> mCards;
    }

    public static class DocCard implements Serializable {
        @JSONField(name = "ids")
        public List<String> mIds;
        /**
         * The "querys" key maps to one String, not a list, unlike the ids above it.
         */
        @JSONField(name = "querys")
        public String mQueryWords;
        @JSONField(name = "title")
        public String mTitle;
        @JSONField(name = "desc")
        public String mDesc;
    }
}
