/*
 * Binds a textbook page response with the same status, data, form_data and cards layout as the
 * online-class entity; each card holds an id, description, tag list, query words and router.
 */
package com.baidu.wenku.mt.main.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class TextBookXPageEntity implements Serializable {
    @JSONField(name = "status")
    public StatusEntity mStatus;

    @JSONField(name = "data")
    public DataEntity mData;

    public static class StatusEntity implements Serializable {
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;
    }

    public static class DataEntity implements Serializable {
        @JSONField(name = "form_data")
        public FromData mFromData;
    }

    public static class FromData implements Serializable {
        @JSONField(name = "cards")
        public List<TextBookCard> mCards;
    }

    /**
     * Field for field like OlClassCard but a separate type, so the two cannot be swapped, and it
     * declares no serialVersionUID.
     */
    public static class TextBookCard implements Serializable{
        @JSONField(name = "id")
        public String mId;
        @JSONField(name = "desc")
        public String mDesc;
        @JSONField(name = "tags")
        public List<String> mTags;
        @JSONField(name = "querys")
        public String mQueryWords;
        @JSONField(name = "router")
        public String mRouter;
    }
}
