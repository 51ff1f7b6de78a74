/*
 * Maps a document-voucher response whose data key is a list of blocks, each carrying its own
 * voucher_list. Its VoucherInfo describes the same kind of voucher as
 * DocAvailableVoucherEntity.VoucherInfo but binds snake_case keys such as module_id and
 * get_status, reads get_status as a string and expire as a long, and has no voucherId field, so
 * JSON shaped for one class does not fill the other's fields.
 */
package com.baidu.wenku.paywizardservicecomponent.voucher.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 文档代金券信息
 */
public class DocVoucherEntity implements Serializable {
    /**
     * Fixed serial id; changing it breaks reading back instances serialized earlier.
     */
    public static final long serialVersionUID = -1407294976967544365L;

    @JSONField(name = "status")
    public StatusBean mStatus;

    @JSONField(name = "data")
    public List<DataBean> mData;

    public static class StatusBean implements Serializable {
        public static final long serialVersionUID = 5983394406757190415L;

        @JSONField(name = "code")
        public int mCode;
    }

    /**
     * Vouchers sit one level deeper than in DocAvailableVoucherEntity, under data[i].voucher_list,
     * so collecting all vouchers means iterating every block's list.
     */
    public static class DataBean implements Serializable {
        public static final long serialVersionUID = -4608192701357202926L;

        @JSONField(name = "voucher_list")
        public List<VoucherInfo> mVoucherList;
    }

    public static class VoucherInfo implements Serializable {

        public static final long serialVersionUID = -3061384000467448246L;
        /**
         * 代金券名称
         */
        @JSONField(name = "title")
        public String mTitle;

        @JSONField(name = "module_id")
        public String mModuleId;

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
        @JSONField(name = "voucher_type")
        public String mVoucherType;

        /**
         * 适用用户
         */
        @JSONField(name = "get_user")
        public String mGetUser;

        /**
         * 领取状态
         */
        @JSONField(name = "get_status")
        public String mGetStatus;

        /**
         * 有效期
         */
        @JSONField(name = "expire")
        public long mExpire;

        @JSONField(name = "store_type")
        public String mStoreType;

        @JSONField(name = "type")
        public String mType;

        @JSONField(name = "range_show")
        public String mRangeShow;

        @JSONField(name = "user_type")
        public String mUserType;

    }
}
