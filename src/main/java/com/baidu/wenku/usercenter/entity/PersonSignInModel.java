/*
 * Maps a response whose "data" carries a title, two image addresses, a link and an int type, and
 * whose "status" carries a code and message; fastjson fills the public fields by their JSONField
 * keys.
 */
package com.baidu.wenku.usercenter.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PersonSignInModel implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances readable after compatible edits; the nested
     * classes declare none, so their IDs are computed from their structure.
     */
    public static final long serialVersionUID = -7661255570425012510L;
    @JSONField(
        name = "data"
    )
    public DataEntity mData;
    @JSONField(
        name = "status"
    )
    public StatusEntity mStatus;

    public PersonSignInModel() {
    }

    public static class DataEntity implements Serializable {
        @JSONField(
            name = "title"
        )
        public String mTitle;
        @JSONField(
            name = "img"
        )
        public String mImg;
        @JSONField(
            name = "bigImg"
        )
        public String bigImg;
        @JSONField(
            name = "url"
        )
        public String mUrl;
        @JSONField(
            name = "type"
        )
        public int mType;

        public DataEntity() {
        }
    }

    public static class StatusEntity implements Serializable {
        @JSONField(
            name = "code"
        )
        public int mCode;
        @JSONField(
            name = "msg"
        )
        public String mMsg;

        public StatusEntity() {
        }
    }
}
