/*
 * Maps a response with "data" and "status" objects onto public fields through fastjson JSONField
 * names. Only the nested entities implement Serializable; the outer class does not.
 */
package com.baidu.wenku.usercenter.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class InviteUserBean {
    @JSONField(
        name = "data"
    )
    public DataEntity mData;
    @JSONField(
        name = "status"
    )
    public StatusEntity mStatus;

    public InviteUserBean() {
    }

    public static class DataEntity implements Serializable {
        /**
         * Field names drop the "share" prefix of their keys, so anything matched by JSON key must
         * use the annotation name, not the field name.
         */
        @JSONField(
            name = "shareClickUrl"
        )
        public String mClickUrl;
        @JSONField(
            name = "shareTitle"
        )
        public String mTitle;
        @JSONField(
            name = "sharePicUrl"
        )
        public String mPicUrl;
        @JSONField(
            name = "shareDes"
        )
        public String mDesc;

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
