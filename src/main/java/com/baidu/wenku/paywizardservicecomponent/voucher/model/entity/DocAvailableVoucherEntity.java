/*
 * Holds the parsed reply of an available-voucher lookup as fastjson-mapped public fields: a status
 * with code and message, and a data block with selection and display flags plus the voucher list.
 * Each @JSONField name binds a camelCase response key to an m-prefixed field, so Java fields can
 * be renamed freely but changing a name string stops that key from being read. The outer class and
 * every nested bean implement Serializable, since Java serialization of the whole object walks
 * into each field.
 */
package com.baidu.wenku.paywizardservicecomponent.voucher.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 可用代金券信息
 */
public class DocAvailableVoucherEntity implements Serializable {
    /**
     * Keep this value fixed; changing it makes previously serialized instances fail to deserialize
     * with an InvalidClassException.
     */
    public static final long serialVersionUID = 5096793994866602405L;

    @JSONField(name = "status")
    public StatusBean mStatus;
    @JSONField(name = "data")
    public VoucherData mData;

    public static class StatusBean implements Serializable {
        public static final long serialVersionUID = 245873335519782119L;

        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;
    }

    /**
     * Unlike DocVoucherEntity, data here is a single object rather than a list, and voucherList
     * sits directly inside it.
     */
    public static class VoucherData implements Serializable {
        public static final long serialVersionUID = 7811685939334499207L;

        /**
         * 当前选中代金券
         */
        @JSONField(name = "selected")
        public int mSelected;

        /**
         * 是否展示代金券
         */
        @JSONField(name = "showVoucher")
        public int mShowVoucher;

        @JSONField(name = "more")
        public int mMore;
        @JSONField(name = "voucherList")
        public List<VoucherInfo> mVoucherList;
    }

    /**
     * Amounts, minimum spend and expiry are kept as strings; getStatus is the only int field in
     * this bean.
     */
    public static class VoucherInfo implements Serializable {
        public static final long serialVersionUID = -8937613080435900079L;

        /**
         * 代金券名称
         */
        @JSONField(name = "title")
        public String mTitle;

        @JSONField(name = "moduleId")
        public String mModuleId;

        /**
         * 代金券 id
         */
        @JSONField(name = "voucherId")
        public String mVoucherId;

        /**
         * 面额
         */
        @JSONField(name = "amount")
        public String mAmount;

        /**
         * 最小消费额
         */
        @JSONField(name = "minAmount")
        public String mMinAmount;

        /**
         * 代金券类型
         */
        @JSONField(name = "voucherType")
        public String mVoucherType;

        /**
         * 适用用户
         */
        @JSONField(name = "getUser")
        public String mGetUser;

        /**
         * 领取状态
         */
        @JSONField(name = "getStatus")
        public int mGetStatus;

        @JSONField(name = "storeType")
        public String mStoreType;

        @JSONField(name = "type")
        public String mType;

        @JSONField(name = "rangeShow")
        public String mRangeShow;

        /**
         * 有效期
         */
        @JSONField(name = "expire")
        public String mExpire;

        @JSONField(name = "userType")
        public String mUserType;

        /**
         * 是否是会员优惠券
         */
        public boolean mIsVipDiscount ;
    }

}
