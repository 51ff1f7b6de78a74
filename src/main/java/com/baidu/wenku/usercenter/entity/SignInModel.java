/*
 * Holds a sign-in response as plain public fields. The @JSONField names let fastjson bind the
 * top-level "data" and "status" keys into DataEntity and StatusEntity. DataEntity in turn carries
 * the streak and prize counters, a verification-code entity, raw spam data and a GiftBean with its
 * GiftPack and PopWindow. There is no logic beyond construction and, on four of the seven classes,
 * toString. Each class has its own static Interceptable $ic, which its constructor and toString
 * consult first. With $ic null they fall back to their own bodies and act as ordinary field
 * holders.
 */
package com.baidu.wenku.usercenter.entity;

import android.graphics.Bitmap;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.Map;

/**
 * No serialVersionUID is declared here, so Java serialization derives one from the class's shape.
 * Adding, removing or retyping a member changes that id and stops previously serialized
 * SignInModel instances from being read back.
 */
public class SignInModel implements Serializable {
    /**
     * Static hook for SignInModel only; each nested class declares its own $ic, so setting this
     * one affects none of them.
     */
    public static Interceptable $ic;
    /**
     * Transient, so Java serialization skips it. Nothing in this class assigns it.
     */
    public transient FieldHolder $fh;
    /**
     * Stays null when the response has no "data" key, so readers must null-check before touching
     * DataEntity fields.
     */
    @JSONField(name = "data")
    public DataEntity mData;
    /**
     * Bound from the "status" key into this file's own StatusEntity, which keeps msg as a String.
     */
    @JSONField(name = "status")
    public StatusEntity mStatus;

    /**
     * Payload of the sign-in result. The int fields stay 0 when their key is absent, so a 0 here
     * cannot be told apart from a missing value.
     */
    public static class DataEntity implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        @JSONField(name = "bean")
        public GiftBean giftBean;
        @JSONField(name = "continuous_signin_days")
        public int mContinuousSigninDays;
        @JSONField(name = "dialog_body")
        public String mDialogBody;
        /**
         * Holds the "errstr" text; it is printed first by toString, ahead of the counters.
         */
        @JSONField(name = "errstr")
        public String mErrstr;
        @JSONField(name = "expect_signin_days")
        public int mExpectSigninDays;
        @JSONField(name = "expect_ticket_prize")
        public int mExpectTicketPrize;
        /**
         * Kept as a raw int from "signin_status"; no status values are interpreted anywhere in
         * this class.
         */
        @JSONField(name = "signin_status")
        public int mSigninStatus;
        @JSONField(name = "today_ticket_prize")
        public int mTodayTicketPrize;
        /**
         * Nested object holding the verification-code image URL and code string for this response.
         */
        @JSONField(name = "vcode")
        public VcodeEntity mVcode;
        /**
         * Untyped map, so fastjson keeps each value as whatever JSON type arrived. It is left out
         * of toString.
         */
        @JSONField(name = "spam_data")
        public Map<String, Object> spamData;

        /**
         * Gift data attached to the sign-in. Keys mix snake_case ("gift_pack_status") and
         * camelCase ("nearGiftDays"), so each JSON name is set per field rather than by a naming
         * rule.
         */
        public static class GiftBean implements Serializable {
            public static Interceptable $ic;
            public transient FieldHolder $fh;
            /**
             * Both status values are plain ints that default to 0 when their key is missing.
             */
            @JSONField(name = "day_packet_status")
            public int dayPacketStatus;
            @JSONField(name = "gift_pack")
            public GiftPack giftPack;
            @JSONField(name = "gift_pack_status")
            public int giftPackStatus;
            /**
             * Neither nearGiftDays nor nearGiftMsg appears in toString, so they do not show up in
             * logged output.
             */
            @JSONField(name = "nearGiftDays")
            public int nearGiftDays;
            @JSONField(name = "nearGiftMsg")
            public String nearGiftMsg;
            @JSONField(name = "popWindow")
            public PopWindow popWindow;
            /**
             * The "bean_tag" key binds to the shorter field name tag; renaming the field is fine
             * as long as the annotation keeps the key.
             */
            @JSONField(name = "bean_tag")
            public String tag;

            /**
             * Popup texts and icon URL. There is no toString override, and GiftBean.toString does
             * not print this object.
             */
            public static class PopWindow implements Serializable {
                public static Interceptable $ic;
                public transient FieldHolder $fh;
                @JSONField(name = "giftMsg")
                public String giftMsg;
                @JSONField(name = "iconUrl")
                public String iconUrl;
                @JSONField(name = "msg")
                public String msg;

                /**
                 * With $ic set, the constructor obtains an InitContext and passes it to
                 * invokeUnInit. If the lowest bit of the returned flag is set, the new object goes
                 * in as thisArg, invokeInitBody runs and the constructor returns. Otherwise it
                 * falls through to its empty body. For example, flag 3 (3 & 1 = 1) is handed over,
                 * while flag 2 (2 & 1 = 0) falls through. Either way, fields not set by the hook
                 * keep their Java defaults.
                 */
                public PopWindow() {
                    Interceptable interceptable = $ic;
                    if (interceptable != null) {
                        InitContext context = TitanRuntime.newInitContext();
                        interceptable.invokeUnInit(65536, context);
                        int flag = context.flag;
                        if ((flag & 1) != 0) {
                            int i = flag & 2;
                            context.thisArg = this;
                            interceptable.invokeInitBody(65536, context);
                            return;
                        }
                    }
                }
            }

            public static class GiftPack implements Serializable {
                public static Interceptable $ic;
                public transient FieldHolder $fh;
                public Bitmap bUrl3;
                public Bitmap bUrl6;
                @JSONField(name = "icon_url_3")
                public String iconUrl3;
                @JSONField(name = "icon_url_6")
                public String iconUrl6;

                /**
                 * Same $ic constructor hook as PopWindow; with $ic null, all four fields start
                 * null.
                 */
                public GiftPack() {
                    Interceptable interceptable = $ic;
                    if (interceptable != null) {
                        InitContext context = TitanRuntime.newInitContext();
                        interceptable.invokeUnInit(65536, context);
                        int flag = context.flag;
                        if ((flag & 1) != 0) {
                            int i = flag & 2;
                            context.thisArg = this;
                            interceptable.invokeInitBody(65536, context);
                            return;
                        }
                    }
                }

                /**
                 * A non-null InterceptResult from $ic wins, and its objValue is cast to String.
                 * Otherwise, with iconUrl3 "a.png" and iconUrl6 null, the result is
                 * giftPack{iconUrl3='a.png', iconUrl6='null'}, since concatenation prints null as
                 * the word. Note the lowercase prefix.
                 */
                @Override // java.lang.Object
                public String toString() {
                    InterceptResult invokeV;
                    Interceptable interceptable = $ic;
                    if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
                        return (String) invokeV.objValue;
                    }
                    return "giftPack{iconUrl3='" + this.iconUrl3 + "', iconUrl6='" + this.iconUrl6 + "'}";
                }
            }

            /**
             * Same constructor hook; dayPacketStatus, giftPackStatus and nearGiftDays start at 0,
             * and the object references start at null.
             */
            public GiftBean() {
                Interceptable interceptable = $ic;
                if (interceptable != null) {
                    InitContext context = TitanRuntime.newInitContext();
                    interceptable.invokeUnInit(65536, context);
                    int flag = context.flag;
                    if ((flag & 1) != 0) {
                        int i = flag & 2;
                        context.thisArg = this;
                        interceptable.invokeInitBody(65536, context);
                        return;
                    }
                }
            }

            /**
             * Prints only dayPacketStatus, giftPackStatus, tag and giftPack, in that order. A null
             * giftPack shows as giftPack=null; otherwise GiftPack.toString, with its own $ic
             * check, supplies the text.
             */
            @Override // java.lang.Object
            public String toString() {
                InterceptResult invokeV;
                Interceptable interceptable = $ic;
                if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
                    return (String) invokeV.objValue;
                }
                return "GiftBean{dayPacketStatus=" + this.dayPacketStatus + ", giftPackStatus=" + this.giftPackStatus + ", tag='" + this.tag + "', giftPack=" + this.giftPack + '}';
            }
        }

        /**
         * Binds the same "imgurl" and "vcode_str" keys as VCodeModel's top-level fields, but it is
         * a separate type; values are not shared between them.
         */
        public static class VcodeEntity implements Serializable {
            public static Interceptable $ic;
            public transient FieldHolder $fh;
            @JSONField(name = "imgurl")
            public String mImgurl;
            @JSONField(name = "vcode_str")
            public String mVcodeStr;

            /**
             * Same constructor hook; both strings start null.
             */
            public VcodeEntity() {
                Interceptable interceptable = $ic;
                if (interceptable != null) {
                    InitContext context = TitanRuntime.newInitContext();
                    interceptable.invokeUnInit(65536, context);
                    int flag = context.flag;
                    if ((flag & 1) != 0) {
                        int i = flag & 2;
                        context.thisArg = this;
                        interceptable.invokeInitBody(65536, context);
                        return;
                    }
                }
            }

            /**
             * Prints mVcodeStr before mImgurl, the reverse of declaration order, and quotes both
             * values.
             */
            @Override // java.lang.Object
            public String toString() {
                InterceptResult invokeV;
                Interceptable interceptable = $ic;
                if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
                    return (String) invokeV.objValue;
                }
                return "VcodeEntity{mVcodeStr='" + this.mVcodeStr + "', mImgurl='" + this.mImgurl + "'}";
            }
        }

        /**
         * Same constructor hook. Every DataEntity field starts at 0 or null until fastjson fills
         * it.
         */
        public DataEntity() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }

        /**
         * Delegates to $ic first, like the nested classes. The fallback inlines mVcode and
         * giftBean through their own toString methods.
         */
        @Override // java.lang.Object
        public String toString() {
            InterceptResult invokeV;
            Interceptable interceptable = $ic;
            if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
                return (String) invokeV.objValue;
            }
            // spamData is not printed. A null mVcode or giftBean appears as the word null rather
            // than causing an exception.
            return "DataEntity{mErrstr='" + this.mErrstr + "', mDialogBody='" + this.mDialogBody + "', mContinuousSigninDays=" + this.mContinuousSigninDays + ", mExpectSigninDays=" + this.mExpectSigninDays + ", mExpectTicketPrize=" + this.mExpectTicketPrize + ", mTodayTicketPrize=" + this.mTodayTicketPrize + ", mVcode=" + this.mVcode + ", mSigninStatus=" + this.mSigninStatus + ", giftBean=" + this.giftBean + '}';
        }
    }

    /**
     * Response status with an int code and a String msg. It is distinct from the StatusEntity
     * classes of UserInfoData and VipCompensatoryModel, which keep msg as an Object.
     */
    public static class StatusEntity implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;

        /**
         * Same constructor hook; mCode starts at 0 and mMsg at null.
         */
        public StatusEntity() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    /**
     * Same constructor hook; mData and mStatus both start null.
     */
    public SignInModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }
}
