/*
 * Maps the user-center info response. fastjson binds "data" into UserInfoEntity and "status" into
 * StatusEntity. UserInfoEntity links on to ExpireVip, SaveMoney with its list of
 * UserCenterVipRightsModel rows, Vip and NavipMutexInfo. Several parts stay loosely typed (Object,
 * JSON, JSONArray), so whatever structure arrives is kept without type conversion. Every class
 * pins a serialVersionUID and runs the same $ic constructor hook. UserInfoEntity's constructor is
 * the only one that assigns fields after the hook.
 */
package com.baidu.wenku.usercenter.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.List;

public class UserInfoData implements Serializable {
    /**
     * Java serialization compares this fixed id on read. Instances written earlier keep loading
     * after compatible field changes, but changing the number makes them fail with
     * InvalidClassException.
     */
    public static final long serialVersionUID = -1464323407850130915L;
    public static Interceptable $ic;
    /**
     * Transient, so Java serialization never writes it; nothing in this class assigns it.
     */
    public transient FieldHolder $fh;
    /**
     * Null when the response lacks "data". Each nested field must be null-checked in turn.
     */
    @JSONField(name = "data")
    public UserInfoEntity mData;
    @JSONField(name = "status")
    public StatusEntity mStatus;

    /**
     * The JSON key "expireRemaindTime" binds to the field expireTime, so the annotation must keep
     * that spelling even if the field is renamed.
     */
    public static class ExpireVip implements Serializable {
        public static final long serialVersionUID = 3812420489449037299L;
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        @JSONField(name = "expireRemaindTime")
        public long expireTime;
        @JSONField(name = "isExpireVip")
        public boolean isExpireVip;

        /**
         * Same hook as every constructor here. With $ic set and the lowest flag bit on,
         * invokeInitBody runs and the constructor returns early. Otherwise expireTime starts at 0
         * and isExpireVip at false.
         */
        public ExpireVip() {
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
     * msg is an Object, so a string or a nested JSON object both bind without a type error.
     * Callers must check its runtime type before casting.
     */
    public static class StatusEntity implements Serializable {
        public static final long serialVersionUID = -1732723270154845497L;
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public Object mMsg;

        /**
         * Same constructor hook; mCode starts at 0.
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
     * The field type is fastjson's JSON base class, so the "jiaoyu_vip_info" value can bind as
     * either a JSONObject or a JSONArray and stays unparsed.
     */
    public static class Vip implements Serializable {
        public static final long serialVersionUID = 3620082833779413391L;
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        @JSONField(name = "jiaoyu_vip_info")
        public JSON mJiaoyuVipInfo;

        /**
         * Same constructor hook; mJiaoyuVipInfo starts null.
         */
        public Vip() {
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
     * Totals, times, days and limits are held as String, so values are kept as text and any
     * arithmetic needs parsing first. mIsVip is a boxed Boolean, so a missing "is_vip" key leaves
     * it null rather than false.
     */
    public static class VipInfo implements Serializable {
        public static final long serialVersionUID = 1809348298730004099L;
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        @JSONField(name = "edu_total")
        public String mEduTotal;
        @JSONField(name = "flag")
        public String mFlag;
        @JSONField(name = "hi_start_time")
        public String mHiStartTime;
        @JSONField(name = "is_vip")
        public Boolean mIsVip;
        @JSONField(name = "mini_vip")
        public String mMiniVip;
        @JSONField(name = "next_type")
        public String mNextType;
        @JSONField(name = "nor_end_time")
        public String mNorEndTime;
        @JSONField(name = "nor_start_time")
        public String mNorStartTime;
        @JSONField(name = "normal_total")
        public String mNormalTotal;
        @JSONField(name = "pro_total")
        public String mProTotal;
        @JSONField(name = "remain_day")
        public String mRemainDay;
        @JSONField(name = "trade_cur_sum")
        public String mTradeCurSum;
        @JSONField(name = "trade_gap")
        public String mTradeGap;
        /**
         * Unlike its siblings, this field has no m prefix, but it binds the "type" key the same
         * way.
         */
        @JSONField(name = "type")
        public String type;
        @JSONField(name = "uid")
        public String mUid;
        @JSONField(name = "vip_download_limit")
        public String mVipDownloadLimit;

        /**
         * Same constructor hook; every VipInfo field is an object reference and starts null.
         */
        public VipInfo() {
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
     * The JSON keys differ from the field names: "tip" goes to mRightName, "num" to mRightNum and
     * "unit" to mRightUnit. The number stays a String.
     */
    public static class UserCenterVipRightsModel implements Serializable {
        public static final long serialVersionUID = -8878332292537374334L;
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        @JSONField(name = "tip")
        public String mRightName;
        @JSONField(name = "num")
        public String mRightNum;
        @JSONField(name = "unit")
        public String mRightUnit;

        /**
         * Same constructor hook; the three strings start null.
         */
        public UserCenterVipRightsModel() {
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
     * The "status" key is held as a String here, unlike the int codes in the StatusEntity classes.
     */
    public static class NavipMutexInfo implements Serializable {
        public static final long serialVersionUID = 6777674149534097001L;
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        @JSONField(name = "msg")
        public String msg;
        @JSONField(name = "status")
        public String status;

        /**
         * Same constructor hook; msg and status start null.
         */
        public NavipMutexInfo() {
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
     * Savings summary. The "items" array binds into mRightList using the list's element type,
     * UserCenterVipRightsModel.
     */
    public static class SaveMoney implements Serializable {
        public static final long serialVersionUID = -3305185197038580197L;
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        @JSONField(name = "discount_tip")
        public String mDiscountTip;
        /**
         * Null when "items" is absent; an empty JSON array gives an empty list.
         */
        @JSONField(name = "items")
        public List<UserCenterVipRightsModel> mRightList;
        @JSONField(name = "sumMoney")
        public String mSumMoney;
        @JSONField(name = "user_expire_vip_tip")
        public String mUserExpireVipTip;
        @JSONField(name = "user_not_vip_tip")
        public String mUserNotVipTip;
        @JSONField(name = "user_vip_tip")
        public String mUserVipTip;

        /**
         * Same constructor hook; all six fields start null.
         */
        public SaveMoney() {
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
     * Main user payload. Some fields bind to keys unlike their names: downloadTicket to
     * downloadTickets, avatar to mUserImg, yesterday_earning to mShowIncome and
     * the_past_due_wk_bean to mPastDueWkBeansCount.
     */
    public static class UserInfoEntity implements Serializable {
        public static final long serialVersionUID = 4623228509472265699L;
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        @JSONField(name = "downloadTicket")
        public String downloadTickets;
        @JSONField(name = "impendingFailureTicket")
        public int impendingFailureTicket;
        @JSONField(name = "invitationCode")
        public String invitationCode;
        /**
         * isNewUser, isShop and hasNewMsg are ints rather than booleans, so they keep whatever
         * number the response sends.
         */
        @JSONField(name = "isNewUser")
        public int isNewUser;
        public String isNewVipSwitch;
        @JSONField(name = "isShop")
        public int isShop;
        @JSONField(name = "auth")
        public String mAuth;
        @JSONField(name = "expireVipInfo")
        public ExpireVip mExpireVipInfo;
        @JSONField(name = "the_past_due_wk_bean")
        public String mPastDueWkBeansCount;
        @JSONField(name = "popup")
        public String mPopup;
        @JSONField(name = "saveMoney")
        public SaveMoney mSaveMoney;
        @JSONField(name = "yesterday_earning")
        public String mShowIncome;
        @JSONField(name = "uid_str")
        public String mUidStr;
        @JSONField(name = "avatar")
        public String mUserImg;
        @JSONField(name = "vip")
        public Vip mVip;
        /**
         * Also unannotated, so it binds a "navipMutexInfo" key into NavipMutexInfo. The separate
         * "navipMutexInfoNew" key lands in the untyped field below.
         */
        public NavipMutexInfo navipMutexInfo;
        @JSONField(name = "navipMutexInfoNew")
        public Object naVipMutexInfoNew;
        /**
         * "signinStatus" arrives as a String while "stSigninStatus" is an int. They are different
         * keys with different types and are not kept in sync here.
         */
        @JSONField(name = "signinStatus")
        public String signinStatus;
        @JSONField(name = "stSigninStatus")
        public int stSigninStatus;
        /**
         * Kept as a raw JSONArray; each task entry stays an unbound JSON value.
         */
        @JSONField(name = "task_list")
        public JSONArray taskList;
        @JSONField(name = "userWealth")
        public String userWealth;
        @JSONField(name = "username")
        public String username;
        @JSONField(name = "myInvitationCode")
        public String myInvitationCode;
        @JSONField(name = "hasNewMsg")
        public int hasNewMsg;
        @JSONField(name = "newUserCenterMsg")
        public String newUserCenterMsg;

        /**
         * Runs the shared hook first; an early return skips the two assignments that follow.
         */
        public UserInfoEntity() {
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
            // Both fields already default to 0, so these assignments leave the same values whether
            // or not they run.
            this.impendingFailureTicket = 0;
            this.hasNewMsg = 0;
        }
    }

    /**
     * Same constructor hook; mData and mStatus start null.
     */
    public UserInfoData() {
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
