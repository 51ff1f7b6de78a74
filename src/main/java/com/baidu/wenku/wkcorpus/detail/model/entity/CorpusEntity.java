/*
 * Describes the JSON reply of the pack document list: a status block and a data block with the
 * documents, the pack's own details and the current user's login flag. fastjson fills each field
 * from the key named in its @JSONField, and the nested static classes mirror the nested JSON
 * objects. A key missing from the reply leaves its field null, zero or false. All classes are
 * Serializable.
 */
package com.baidu.wenku.wkcorpus.detail.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CorpusEntity implements Serializable {
    /**
     * CorpusDetailModel reports success whenever the body parses to an object, so code reading the
     * entity has to check mCode itself to spot a server-side error.
     */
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
        @JSONField(name = "docList")
        public List<DocInfo> mDocList;
        @JSONField(name = "packageInfo")
        public PackageInfo packInfo;
        @JSONField(name = "userinfo")
        public UserInfo mUserInfo;
    }

    public static class PackageInfo implements Serializable {
        @JSONField(name = "packId")
        public String packId;
        @JSONField(name = "uname")
        public String uname;
        /**
         * These counts and prices arrive as strings and need parsing before any arithmetic; only
         * viewCount and buyStatus are ints.
         */
        @JSONField(name = "docNum")
        public String docNum;
        @JSONField(name = "originalPrice")
        public String originalPrice;
        @JSONField(name = "price")
        public String price;
        @JSONField(name = "cover")
        public String cover;
        @JSONField(name = "uid")
        public String uid;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "mainStatus")
        public String mainStatus;
        @JSONField(name = "summary")
        public String summary;
        @JSONField(name = "viewCount")
        public int viewCount;
        @JSONField(name = "buyStatus")
        public int buyStatus;
    }

    public static class DocInfo implements Serializable {
        @JSONField(name = "docId")
        public String docId;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "viewCount")
        public int viewCount;
        @JSONField(name = "cover")
        public String cover;
        @JSONField(name = "docType")
        public String docType;
        @JSONField(name = "thumbUrl")
        public String thumbUrl;
        /**
         * Price details are a nested object, so a reply that omits priceInfo leaves this null, and
         * readers must check it before using type or downloadTicket.
         */
        @JSONField(name = "priceInfo")
        public PriceInfo priceInfo;
        @JSONField(name = "pptCoverList")
        public List<CoverInfo> pptCoverList;

        public static class CoverInfo implements Serializable {
            @JSONField(name = "thumb")
            public String thumb;

            @JSONField(name = "originalImage")
            public String originalImage;
        }

        public static class PriceInfo implements Serializable {
            @JSONField(name = "type")
            public int type;
            @JSONField(name = "downloadTicket")
            public int downloadTicket;
            @JSONField(name = "originalPrice")
            public String originalPrice;
        }
    }

    public static class UserInfo implements Serializable {
        @JSONField(name = "islogin")
        public boolean islogin;
    }
}
