/*
 * Groups a goods id, name and price, all strings, with the vouchers offered for it.
 */
package com.baidu.wenku.paymentmodule.model.bean;

import java.util.List;

public class VoucherGoods {

    public String goodsId;

    public String goodsName;

    public String goodsPrice;

    public List<VoucherEntity> vouchers;
}
