/*
 * Serializable voucher record whose fields fastjson fills from snake_case JSON keys; isSelect
 * holds one of the two selection constants below.
 */
package com.baidu.wenku.paymentmodule.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VoucherEntity implements Serializable {
    public static final int VOUCHER_UNSELECTED = 0;
    public static final int VOUCHER_SELECTED = 1;

    @JSONField(name = "voucher_id")
    public String voucherId;

    @JSONField(name = "voucher_name")
    public String voucherName;

    @JSONField(name = "voucher_price")
    public String voucherPrice;

    @JSONField(name = "voucher_brief")
    public String voucherDesc;

    @JSONField(name = "valid_time")
    public String validTime;

    /**
     * Defaults to unselected, so JSON without is_selected leaves this at 0.
     */
    @JSONField(name = "is_selected")
    public int isSelect = VOUCHER_UNSELECTED;

}
