/*
 * Holds the parsed server reply for an invite: a status block with a code and message, and a data
 * block with bind status, type, window texts and inviter info. Fastjson maps each JSON key named
 * in @JSONField onto the prefixed field. Every class here implements Serializable, so the whole
 * tree can be Java-serialized. The dialogs in this package read the data block.
 */
package com.baidu.wenku.newscanmodule.invite;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class InviteEntity implements Serializable {

    /**
     * serialVersionUID.
     */
    public static final long serialVersionUID = 143629916902994225L;

    @JSONField(name = "status")
    public StatusEntity mStatus;

    @JSONField(name = "data")
    public DataEntity mData;

    public static class StatusEntity implements Serializable{

        /**
         * serialVersionUID.
         */
        public static final long serialVersionUID = 8996078503140077352L;

        @JSONField(name = "code")
        public int mCode;

        @JSONField(name = "msg")
        public String mMsg;
    }

    public static class DataEntity implements Serializable{

        /**
         * serialVersionUID.
         */
        public static final long serialVersionUID = -4537527508325213335L;

        /**
         * Int fields stay 0 when their key is absent; the result dialog treats only 1 as success.
         */
        @JSONField(name = "bindStatus")
        public int mBindStatus;

        @JSONField(name = "type")
        public int mType;

        @JSONField(name = "windowInfo")
        public WindowInfo mWindowInfo;

        @JSONField(name = "userInfo")
        public UserInfo mUserInfo;
    }

    public static class WindowInfo implements Serializable{

        /**
         * serialVersionUID.
         */
        public static final long serialVersionUID = 692966500347351046L;

        @JSONField(name = "title")
        public String mTitle;

        @JSONField(name = "sub_title")
        public String mSubTitle;

        @JSONField(name = "desc")
        public String mDesc;

        @JSONField(name = "img")
        public String mImage;

        @JSONField(name = "button")
        public String mButtonStr;

        /**
         * Handed to checkDocPermission when the result dialog's jump button is tapped.
         */
        @JSONField(name = "router")
        public String mRouter;
    }

    public static class UserInfo implements Serializable {

        /**
         * serialVersionUID.
         */
        public static final long serialVersionUID = 2792239352395890905L;

        @JSONField(name = "name")
        public String mName;

        /**
         * Loaded into the bind dialog's avatar view through GlideImageLoader.
         */
        @JSONField(name = "avatar")
        public String mAvatarUrl;
    }
}
