/*
 * Models a sign-in result as fastjson binds it: a top-level getType plus itemInfo, which holds a
 * message title, source address, status, current day and a windowInfo block with a window's texts,
 * image and button, whose detail adds a jump address, token and card. Every class in the chain
 * implements Serializable.
 */
package com.baidu.wenku.usercenter.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SignInBean implements Serializable {
    /**
     * The five state codes 0 to 4 are not read anywhere in this class; which int field they are
     * compared against is left to callers.
     */
    public static final int SIGN_STATE_NOTHING = 0;
    public static final int SIGN_STATE_SUCCESS = 1;
    public static final int SIGN_STATE_NO_GIFT = 2;
    public static final int SIGN_STATE_GIFT_LACK = 3;
    public static final int SIGN_STATE_CHECK = 4;
    @JSONField(
        name = "getType"
    )
    public int getType;
    @JSONField(
        name = "itemInfo"
    )
    public SignInBean.ItemInfo mItemInfo;

    public SignInBean() {
    }

    public static class ItemInfo implements Serializable {
        @JSONField(
            name = "messageTitle"
        )
        public String messageTitle;
        @JSONField(
            name = "fromurl"
        )
        public String fromurl;
        /**
         * Plain int status inside itemInfo, separate from getType; an absent key leaves it 0,
         * which equals SIGN_STATE_NOTHING.
         */
        @JSONField(
            name = "status"
        )
        public int status;
        @JSONField(
            name = "currentDay"
        )
        public int currentDay;
        /**
         * Left null when the response has no windowInfo, so readers of mWindowInfo.mDetail must
         * guard each level.
         */
        @JSONField(
            name = "windowInfo"
        )
        public SignInBean.ItemInfo.WindowInfo mWindowInfo;

        public ItemInfo() {
        }

        public static class WindowInfo implements Serializable {
            @JSONField(
                name = "note"
            )
            public String note;
            @JSONField(
                name = "detail"
            )
            public SignInBean.ItemInfo.WindowInfo.Detail mDetail;
            @JSONField(
                name = "title"
            )
            public String title;
            @JSONField(
                name = "img"
            )
            public String img;
            /**
             * Kept as a string, not an int code like the status fields.
             */
            @JSONField(
                name = "buttonType"
            )
            public String buttonType;
            @JSONField(
                name = "subTitle"
            )
            public String subTitle;
            @JSONField(
                name = "buttonTitle"
            )
            public String buttonTitle;

            public WindowInfo() {
            }

            public static class Detail implements Serializable {
                @JSONField(
                    name = "jumpUrl"
                )
                public String jumpUrl;
                @JSONField(
                    name = "token"
                )
                public String token;
                @JSONField(
                    name = "card"
                )
                public String card;

                public Detail() {
                }
            }
        }
    }
}
