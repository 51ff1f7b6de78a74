/*
 * Maps a new-user gift JSON reply through fastjson into status, result data and screen image info,
 * with each nested class holding only annotated public fields.
 */
package com.baidu.wenku.uniformcomponent.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class NewUserGiftEntity implements Serializable {
    public static final long serialVersionUID = -6885213654745275644L;

    @JSONField(name = "status")
    public StatusEntity mStatus;

    @JSONField(name = "data")
    public DataEntity mData;

    /**
     * Unlike the outer class, this declares no serialVersionUID, so its serialized id is derived
     * from the class shape and changes when its fields do.
     */
    public static class StatusEntity implements Serializable {
        @JSONField(name = "code")
        public int mCode;

        @JSONField(name = "msg")
        public String mMsg;

    }

    public static class DataEntity implements Serializable {
        public static final int STATUS_UID_UNLOGIN = 0;//未登录
        public static final int STATUS_UID_LOGIN_UNDRAW = 1;//已登录，未领取
        public static final int STATUS_UID_LOGIN_DRAWED = 2;//已登录，已领取

        @JSONField(name = "sendResult")
        public boolean mSendRusult;

        @JSONField(name = "uidStatus")
        public int mUidStatus;

        @JSONField(name = "errstr")
        public String mErrstr;

        @JSONField(name = "screenInfo")
        public ScreenInfo mScreenInfo;

    }

    public static class ScreenInfo implements Serializable {
        @JSONField(name = "sendImg")
        public String mSendImg;

        @JSONField(name = "noSendImg")
        public String mNoSendImg;

        @JSONField(name = "noLoginUrlImg")
        public String mNoLoginUrlImg;

        /**
         * This key is snake_case while the others are camelCase; the annotation must match the
         * JSON key exactly or the field stays null.
         */
        @JSONField(name = "gift_msg")
        public String mGiftMsg;

    }

}
