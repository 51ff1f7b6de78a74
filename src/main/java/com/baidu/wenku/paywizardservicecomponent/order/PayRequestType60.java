package com.baidu.wenku.paywizardservicecomponent.order;

/**
 * Pay order whose goods type and type are both "60".
 */
public class PayRequestType60 extends PayOrder {


    public PayRequestType60(String tradeId, String goodsId, String paySource) {
        super(goodsId, paySource);
        this.tradeId = tradeId;
        // Assigned after super() so "60" overrides any value PayOrder set.
        type = goodsType = "60";
    }
}
