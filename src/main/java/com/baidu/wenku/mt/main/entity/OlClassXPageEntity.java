/*
 * Describes a page response that fastjson binds into a nested tree: a status with a code and
 * message, and data whose form_data holds a list of cards, each with an id, description, tags,
 * query words and a router string.
 */
package com.baidu.wenku.mt.main.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class OlClassXPageEntity implements Serializable {
    /**
     * Fixed serial version ids keep Java-serialized instances readable while the fields stay
     * compatible.
     */
    public static final long serialVersionUID = -6846514755064578097L;

    @JSONField(name = "status")
    public StatusEntity mStatus;

    @JSONField(name = "data")
    public DataEntity mData;

    public static class StatusEntity implements Serializable {
        public static final long serialVersionUID = -1846009341898515713L;

        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;
    }

    public static class DataEntity implements Serializable {
        public static final long serialVersionUID = -3927827796247433263L;

        @JSONField(name = "form_data")
        public FromData mFromData;
    }

    public static class FromData implements Serializable {
        public static final long serialVersionUID = -7481855306262008360L;

        @JSONField(name = "cards")
        public List<OlClassCard> mCards;
    }

    public static class OlClassCard implements Serializable {
        public static final long serialVersionUID = 710467293111251583L;

        @JSONField(name = "id")
        public String mId;
        @JSONField(name = "desc")
        public String mDesc;
        @JSONField(name = "tags")
        public List<String> mTags;
        /**
         * The JSON key is "querys" and arrives as one string, while tags is a list.
         */
        @JSONField(name = "querys")
        public String mQueryWords;
        @JSONField(name = "router")
        public String mRouter;
    }
}
