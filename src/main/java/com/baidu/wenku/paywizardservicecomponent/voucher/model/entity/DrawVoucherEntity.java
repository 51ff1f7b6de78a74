/*
 * Maps the reply to a voucher draw request: a status with code and message, and a data block whose
 * errmsg and voucherId keys fill mMsg and mVoucherId.
 */
package com.baidu.wenku.paywizardservicecomponent.voucher.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 领取代金券
 */
public class DrawVoucherEntity implements Serializable {

    public static final long serialVersionUID = 7110009073035546881L;

    @JSONField(name = "status")
    public StatusBean mStatus;
    @JSONField(name = "data")
    public DataBean mData;

    public static class StatusBean implements Serializable {
        public static final long serialVersionUID = 7497115195718366930L;

        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;
    }

    public static class DataBean implements Serializable {
        public static final long serialVersionUID = -5346652941374075520L;

        /**
         * The JSON key is errmsg although the field is named mMsg, the same Java name StatusBean
         * uses for msg.
         */
        @JSONField(name = "errmsg")
        public String mMsg;
        @JSONField(name = "voucherId")
        public String mVoucherId;
    }
}
