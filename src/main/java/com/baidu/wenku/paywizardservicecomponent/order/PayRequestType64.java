package com.baidu.wenku.paywizardservicecomponent.order;

/**
 * Pay order whose goods type and type are both "64".
 */
public class PayRequestType64 extends PayOrder {


    public PayRequestType64(String tradeId, String goodsId, String paySource) {
        super(goodsId, paySource);
        this.tradeId = tradeId;
        // Assigned after super() so "64" overrides any value PayOrder set.
        type = goodsType = "64";
    }
}
